/*
 * Declares the profile editor's presenter, view and model: pInfo loads a BaseBean-wrapped
 * ChangeBean for vInfo, and pImage takes a picked Uri.
 */
package com.velnomex.gaokao.contract.user;

import android.net.Uri;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.user.ChangeBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;

import java.io.File;

import io.reactivex.Observable;

public interface ChangeUserContract {

    interface IChangeView extends IBaseActivity {
        void vInfo(ChangeBean bean);

        void vImage(String path);
    }

    interface IChangeMode extends IBaseModel {
        Observable<BaseBean<ChangeBean>> mInfo();

        Observable<BaseBean> mImage(File file);
    }

    abstract class IChangePresenter extends BasePresenter<IChangeMode, IChangeView> {
        public abstract void pInfo();

        /**
         * The model's mImage takes a File, not a Uri, so the Uri must become a file first; vImage
         * reports a path string.
         */
        public abstract void pImage(Uri uri);
    }
}
