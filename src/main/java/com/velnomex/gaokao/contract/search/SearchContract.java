package com.velnomex.gaokao.contract.search;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * Shared by the school and the major search; T of the view is the list item, T of the model the
 * page bean.
 */
public interface SearchContract {

    interface ISearchView<T> extends IBaseActivity {
        void vHistory(List<HistoryBean> history);

        void vHot(List<FirstBean.FirstHotBean> hot);

        void vList(List<T> list, int pageid);
    }

    interface ISearchMode<T> extends IBaseModel {
        Observable<BaseBean<List<FirstBean.FirstHotBean>>> mHot();

        Observable<List<HistoryBean>> mHistory();

        /**
         * id 0 searches by keyword, any other id by school.
         */
        Observable<BaseBean<T>> mList(String keyword, int id, int pageid);
    }

    /**
     * Raw types are used here, so the T of the view and model is not carried through the presenter
     * and results go unchecked.
     */
    abstract class ISearchPresenter extends BasePresenter<ISearchMode, ISearchView> {
        public abstract void pHot();

        public abstract void pHistory();

        /**
         * pageid comes back with vList, so the view knows which page a list belongs to.
         */
        public abstract void pList(String keyword, int id, int pageid);
    }

    interface HotSearch {
        void showHot(List<FirstBean.FirstHotBean> hot);

        void showHistory(List<HistoryBean> history);
    }

    interface ListSearch<T, A> {
        void showList(List<T> list, int pageid, A act);
    }
}
