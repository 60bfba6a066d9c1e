/*
 * Loads and acts on the list of collected professions. pList fetches one page from the model and
 * passes the items and the returned page id to the view. pCollect sends a collect request for one
 * profession and gives the view back the row it came from. onItemClick opens the profession
 * details screen. Both network calls return at once when the model or the view is missing, and
 * each subscription is handed to mRxManager.
 */
package com.velnomex.gaokao.presenter.details;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.contract.details.CollectContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.ThirdBean;
import com.velnomex.gaokao.model.details.CollectProfessionModel;
import com.velnomex.gaokao.ui.activity.details.ProfessionDetailsActivity;
import com.quarevex.sdk.helper.RxHelper;

public class CollectProfessionPresenter extends CollectContract.ICollectProfessionPresenter {
    public static CollectProfessionPresenter newInstance() {
        return new CollectProfessionPresenter();
    }

    @Override
    public void pList(int page) {
        // Without a model to call or a view to update there is nothing useful to do, so the
        // request is dropped without any error.
        if (null == mIModel || null == mIView) return;
        mRxManager.register(mIModel.mList(page)
                .subscribe(new BaseConsumer<ThirdBean.ThirdListBean>() {
                    @Override
                    public void onSuccees(BaseBean<ThirdBean.ThirdListBean> baseBean) {
                        // The view may have been detached while the request was in flight, so the
                        // response is ignored rather than delivered to a null view.
                        if (null == mIView) {
                            return;
                        }
                        ThirdBean.ThirdListBean thirdListBean = baseBean.getData();
                        // The page id returned with the list is forwarded so the view can pass it
                        // to the next pList call for the following page.
                        mIView.vList(thirdListBean.getList(), thirdListBean.getPageid());
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    public void pCollect(final BaseViewHolder holder, String profession_id) {
        if (null == mIModel || null == mIView) return;
        mRxManager.register(
                mIModel.mCollect(profession_id)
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
        // The details screen receives the id in the bundle under the key special_id.
        bundle.putString("special_id", id);
        mIView.startNewActivity(ProfessionDetailsActivity.class,bundle);
    }

    @Override
    protected CollectContract.ICollectProfessionModel getModel() {
        return CollectProfessionModel.newInstance();
    }

    @Override
    public void onStart() {

    }
}
