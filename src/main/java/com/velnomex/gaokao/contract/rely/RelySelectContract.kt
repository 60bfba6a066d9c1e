/*
 * Declares the presenter, view and model roles for a fragment that shows filter groups and a paged
 * list of RelySelect items. The view side extends IBaseFragment rather than an activity interface.
 * Besides filter and list callbacks, it also receives a year string through vYear.
 */
package com.velnomex.gaokao.contract.rely

import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.rely.RelySelect
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.IBaseFragment
import com.quarevex.sdk.base.IBaseModel

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

/**
 * 功能:选科组合
 */
interface RelySelectContract {

    abstract class IRelySelectPresenter : BasePresenter<IRelySelectMode, IRelySelectView>() {

        /**
         * The presenter's filter call takes a parameter map, although the model's mFilter takes no
         * arguments.
         */
        abstract fun pFilter(map: HashMap<String, String>)

        abstract fun pList(map: HashMap<String, String>)
    }

    interface IRelySelectView : IBaseFragment {
        /**
         * The view gets a MutableList here, while the model emits an ArrayList, which satisfies
         * that type.
         */
        fun vFilter(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>)

        fun vList(list: List<RelySelect.ItemBean>, pageid: Int)

        fun vYear(year: String)
    }

    interface IRelySelectMode : IBaseModel {

        fun mFilter(): Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>

        /**
         * The DataBean inside BaseBean is nullable, so a response may arrive with no data.
         */
        fun mList(map: HashMap<String, String>): Observable<BaseBean<RelySelect.DataBean?>>
    }

}
