/*
 * The presenter takes calls for a phone code, a bind and a third-party login, and the model sends
 * the code and bind requests as RxJava observables. The view hears back through vCode, vBind and
 * vThird.
 */
package com.velnomex.gaokao.contract.user;

import android.app.Activity;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

/**
 * Binding a phone, WeChat or QQ account to the user.
 */
public interface ChangeAccountContract {

    interface IChangeAccountView extends IBaseActivity {
        void vCode();

        void vBind(String account);

        void vThird(String openid, String nickname);
    }

    interface IChangeAccountMode extends IBaseModel {
        Observable<BaseBean> mCode(String mobile);

        Observable<BaseBean> mBind(String openid, String type, String code, String nickname);
    }

    abstract class IChangeAccountPresenter extends BasePresenter<IChangeAccountMode, IChangeAccountView> {
        public abstract void pCode(String phone);

        public abstract void pBind(String openid, String type, String code, String nickname);

        /**
         * Needs the caller's Activity and UMShareAPI for the platform chosen by type; vThird then
         * takes an openid and nickname, the same values pBind accepts.
         */
        public abstract void pThird(Activity activity, UMShareAPI api, SHARE_MEDIA type);
    }
}
