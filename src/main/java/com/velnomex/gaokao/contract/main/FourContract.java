/*
 * Declares the user tab's presenter, view and model: pUser drives mUser, which yields a
 * BaseBean-wrapped ChangeBean, and the view's vUser takes the bean itself.
 */
package com.velnomex.gaokao.contract.main;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.user.ChangeBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

public interface FourContract {

    interface IFourView extends IBaseFragment {
        void vUser(ChangeBean bean);
    }

    interface IFourMode extends IBaseModel {
        Observable<BaseBean<ChangeBean>> mUser();
    }

    abstract class IFourPresenter extends BasePresenter<IFourMode, IFourView> {
        public abstract void pUser();
    }
}
