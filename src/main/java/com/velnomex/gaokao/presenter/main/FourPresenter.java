/*
 * Fetches the current user data through the model after opening a wait dialog, and hands the
 * ChangeBean to the view's vUser method.
 */
package com.velnomex.gaokao.presenter.main;

import com.velnomex.gaokao.contract.main.FourContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.user.ChangeBean;
import com.velnomex.gaokao.model.main.FourModel;
import com.quarevex.sdk.helper.RxHelper;

public class FourPresenter extends FourContract.IFourPresenter {

    public static FourPresenter newInstance() {
        return new FourPresenter();
    }

    @Override
    protected FourContract.IFourMode getModel() {
        return FourModel.newInstance();
    }

    @Override
    public void pUser() {
        if (mIModel == null || mIView == null) {
            return;
        }
        mIView.showWaitDialog("");

        // The success path does not hide the dialog here. Only the warning path below calls
        // hideWaitDialog.
        mRxManager.register(mIModel.mUser().subscribe(new BaseConsumer<ChangeBean>() {
            @Override
            public void onSuccees(BaseBean<ChangeBean> bean) {
                ChangeBean data = bean.getData();
                if (mIView != null) {
                    mIView.vUser(data);
                }
            }

            @Override
            public void onWarning(BaseBean<ChangeBean> bean) {
                // The base warning handling runs first. The dialog is then closed, because vUser
                // is not called on this path.
                super.onWarning(bean);
                if (mIView != null) {
                    mIView.hideWaitDialog();
                }
            }
        }, RxHelper.consumerThrowable(mIView)));

    }

    @Override
    public void onStart() {

    }
}
