/*
 * Drives the profession search screen: each p-method asks the model for an RxJava stream,
 * subscribes to it and registers the subscription with mRxManager, then forwards the result to the
 * matching v-method on mIView. The model is checked before each request, and mIView is checked
 * again inside each callback so that a view detached before the stream emits is never called.
 * Stream errors go to the consumer built by RxHelper.consumerThrowable(mIView).
 */
package com.velnomex.gaokao.presenter.search;

import com.velnomex.gaokao.contract.search.SearchContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.bean.main.ThirdBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.velnomex.gaokao.model.search.SearchProfessionModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ProfessionPresenter extends SearchContract.ISearchPresenter {

    public static ProfessionPresenter newInstance() {
        return new ProfessionPresenter();
    }

    @Override
    protected SearchContract.ISearchMode getModel() {
        // Supplies the profession variant of the search model, so the shared search contract
        // fetches profession data in this presenter.
        return SearchProfessionModel.newInstance();
    }

    @Override
    public void pHot() {
        if (mIModel == null)
            return;
        // Hot entries arrive wrapped in a BaseBean, and only the payload list from getData is
        // handed to vHot.
        mRxManager.register(mIModel.mHot()
                .subscribe(new BaseConsumer<List<FirstBean.FirstHotBean>>() {
                    @Override
                    public void onSuccees(BaseBean<List<FirstBean.FirstHotBean>> t) {
                        if (mIView == null)
                            return;
                        mIView.vHot(t.getData());
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pHistory() {
        if (mIModel == null)
            return;
        // History uses a plain Consumer rather than BaseConsumer, so the emitted list reaches
        // vHistory as it is, with no BaseBean wrapper to unpack.
        mRxManager.register(mIModel.mHistory()
                .subscribe(new Consumer<List<HistoryBean>>() {
                    @Override
                    public void accept(List<HistoryBean> historyBeans) throws Exception {
                        if (mIView == null)
                            return;
                        mIView.vHistory(historyBeans);
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pList(String keyword, int page, int pageSize) {
        // Unlike pHot and pHistory, this also returns early when no view is attached, so no
        // request is made at all.
        if (mIModel == null || mIView == null)
            return;
        mRxManager.register(mIModel.mList(keyword, page, pageSize)
                .subscribe(new BaseConsumer<ThirdBean.ThirdListBean>() {
                    @Override
                    public void onSuccees(BaseBean<ThirdBean.ThirdListBean> t) {
                        if (mIView == null)
                            return;
                        // The list and the response's page id are read from the same payload and
                        // passed together to vList.
                        mIView.vList(t.getData()
                                .getList(), t.getData()
                                .getPageid());
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    /**
     * Nothing is fetched on start; data is loaded only through the p-methods.
     */
    @Override
    public void onStart() {

    }
}
