/*
 * Loads and acts on the list of collected schools. pList fetches a page and hands its items and
 * page id to the view. pCollect sends a collect request for one school and returns the tapped row
 * to the view. onItemClick opens the school details screen with the school id. Both requests are
 * registered with mRxManager and are skipped when either the model or the view is missing.
 */
package com.velnomex.gaokao.presenter.details;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.contract.details.CollectContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.model.details.CollectSchoolModel;
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity;
import com.quarevex.sdk.helper.RxHelper;

public class CollectSchoolPresenter extends CollectContract.ICollectSchoolPresenter {
    public static CollectSchoolPresenter newInstance() {
        return new CollectSchoolPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    protected CollectContract.ICollectSchoolModel getModel() {
        return CollectSchoolModel.newInstance();
    }

    @Override
    public void pList(int page) {
        // A missing model or view means the page request is not sent at all.
        if (null == mIModel || null == mIView) return;
        mRxManager.register(mIModel.mList(page)
                .subscribe(new BaseConsumer<SencdBean>() {
                    @Override
                    public void onSuccees(BaseBean<SencdBean> baseBean) {
                        // The view can be detached before the response returns, and in that case
                        // the page is discarded.
                        if (null == mIView) {
                            return;
                        }
                        SencdBean mSencdBean = baseBean.getData();
                        // The page id from the response is handed back for requesting the next
                        // page.
                        mIView.vList(mSencdBean.getList(), mSencdBean.getPageid());
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    public void pCollect(final BaseViewHolder holder, String school_id) {
        if (null == mIModel || null == mIView) return;
        mRxManager.register(
                mIModel.mCollect(school_id)
                        .subscribe(new BaseConsumer() {
                            @Override
                            public void onSuccees(BaseBean baseBean) {
                                if (null == mIView) {
                                    return;
                                }
                                mIView.vCollect(holder);
                            }
                        }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    public void onItemClick(String id) {
        Bundle bundle = new Bundle();
        // SchoolDetailsActivity receives the id under the key school_id.
        bundle.putString("school_id", id);
        mIView.startNewActivity(SchoolDetailsActivity.class,bundle);
    }
}
