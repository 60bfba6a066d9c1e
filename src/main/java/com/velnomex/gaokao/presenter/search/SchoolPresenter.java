/*
 * Drives the school search screen with the same pattern as its profession counterpart: each
 * p-method subscribes to a stream from the school search model, registers the subscription with
 * mRxManager and passes the result to a v-method on mIView. The model is checked before each
 * request and the view again when a result arrives, so a detached view is skipped. Errors are
 * routed to RxHelper.consumerThrowable(mIView).
 */
package com.velnomex.gaokao.presenter.search;

import com.velnomex.gaokao.contract.search.SearchContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.velnomex.gaokao.model.search.SearchSchoolModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SchoolPresenter extends SearchContract.ISearchPresenter{

    public static SchoolPresenter newInstance() {
        return new SchoolPresenter();
    }

    @Override
    protected SearchContract.ISearchMode getModel() {
        // Chooses the school search model, which is what makes this presenter return school data.
        return SearchSchoolModel.newInstance();
    }

    @Override
    public void pHot() {
        if (mIModel == null)
            return;
        // Only the list inside the BaseBean reaches vHot; the wrapper is dropped.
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
        // The history stream emits a bare list, so a plain Consumer forwards it straight to
        // vHistory.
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
        // Requires both model and view before subscribing, so nothing is requested while no view
        // is attached.
        if (mIModel == null || mIView == null)
            return;
        // Here the list payload type is SencdBean; vList gets its list and its page id.
        mRxManager.register(mIModel.mList(keyword, page, pageSize)
                .subscribe(new BaseConsumer<SencdBean>() {
                    @Override
                    public void onSuccees(BaseBean<SencdBean> t) {
                        if (mIView == null)
                            return;
                        mIView.vList(t.getData()
                                .getList(), t.getData()
                                .getPageid());
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    /**
     * Left empty, so starting the presenter loads nothing by itself.
     */
    @Override
    public void onStart() {

    }
}
