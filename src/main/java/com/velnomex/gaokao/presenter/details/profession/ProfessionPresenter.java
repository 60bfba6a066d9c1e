/*
 * Loads one profession's details and sends collect requests for it. pDetails shows a wait dialog,
 * asks the model for the details and passes the resulting bean to the view's refreshView. pCollect
 * sends the profession id and fclType to the model, then shows the server message and calls
 * vCollect on the view. Both calls skip their work when the model or the view is missing.
 */
package com.velnomex.gaokao.presenter.details.profession;

import com.velnomex.gaokao.contract.details.profession.ProfessionContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.profession.ProfessBean;
import com.velnomex.gaokao.model.details.profession.ProfessionModel;
import com.quarevex.sdk.helper.RxHelper;

public class ProfessionPresenter extends ProfessionContract.IProfessionPresenter {
    @Override
    public void pDetails(String special_id) {
        if (null == mIModel || null == mIView) return;
        // The dialog is shown before the request is registered, so it is visible while the details
        // load.
        mIView.showWaitDialog("");
        mRxManager.register(mIModel.mDetails(special_id)
                .subscribe(new BaseConsumer<ProfessBean>() {
                    @Override
                    public void onSuccees(BaseBean<ProfessBean> baseBean) {
                        // If the view was detached during the request, the details are dropped.
                        if (null == mIView) {
                            return;
                        }
                        mIView.refreshView(baseBean.getData());
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    protected ProfessionContract.IProfessionModel getModel() {
        return ProfessionModel.newInstance();
    }

    public static ProfessionPresenter newInstance() {
        return new ProfessionPresenter();
    }

    @Override
    public void pCollect(String special_id, final String fclType) {
            if (null == mIModel || null == mIView) return;
            mRxManager.register(mIModel.mCollect(special_id, fclType)
                    .subscribe(new BaseConsumer() {
                        @Override
                        public void onSuccees(BaseBean baseBean) {
                            if (null == mIView) {
                                return;
                            }
                            // The message returned by the server is shown as a toast before the
                            // view is told the collect call succeeded.
                            mIView.showToast(baseBean.getMsg());
                            mIView.vCollect();
                        }
                    }, RxHelper.consumerThrowable(mIView))
            );
    }

    @Override
    public void onStart() {

    }

}
