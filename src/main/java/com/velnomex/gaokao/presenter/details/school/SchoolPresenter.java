/*
 * Loads one school's details and sends collect requests for it. pDetails shows a wait dialog, asks
 * the model for the school and passes the bean to the view's vDetails. pCollect sends the school
 * id and fclType to the model, then shows the server message and calls vCollect. Both calls skip
 * their work when the model or the view is missing, and both register their subscriptions with
 * mRxManager.
 */
package com.velnomex.gaokao.presenter.details.school;

import com.velnomex.gaokao.contract.details.school.SchoolContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;
import com.velnomex.gaokao.model.details.school.SchoolModel;
import com.quarevex.sdk.helper.RxHelper;

public class SchoolPresenter extends SchoolContract.ISchoolPresenter {

    @Override
    public void onStart() {

    }

    @Override
    protected SchoolContract.ISchoolModel getModel() {
        return SchoolModel.newInstance();
    }

    public static SchoolPresenter newInstance() {
        return new SchoolPresenter();
    }

    @Override
    public void pDetails(String school_id) {
        if (null == mIModel || null == mIView) return;
        // The dialog is shown before the request is registered so it covers the loading time.
        mIView.showWaitDialog("");
        mRxManager.register(mIModel.mDetails(school_id)
                .subscribe(new BaseConsumer<SchoolBean>() {
                    @Override
                    public void onSuccees(BaseBean<SchoolBean> baseBean) {
                        // A view detached during the request gets no update.
                        if (null == mIView) {
                            return;
                        }
                        mIView.vDetails(baseBean.getData());
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    public void pCollect(String school_id, String fclType) {
        if (null == mIModel || null == mIView) return;
        mRxManager.register(mIModel.mCollect(school_id, fclType)
                .subscribe(new BaseConsumer() {
                    @Override
                    public void onSuccees(BaseBean baseBean) {
                        if (null == mIView) {
                            return;
                        }
                        // The server's message is shown first, then the view is told the collect
                        // call succeeded.
                        mIView.showToast(baseBean.getMsg());
                        mIView.vCollect();
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

}
