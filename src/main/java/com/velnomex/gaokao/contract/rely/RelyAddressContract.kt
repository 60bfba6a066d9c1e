/*
 * Declares the presenter, view and model roles for a screen that shows a filter panel and a paged
 * list of RelyAddress items. BasePresenter is typed over the model and view interfaces, so a
 * presenter subclass can reach the model's Observable-based queries and the view's callbacks.
 * Filter data flows from mFilter to vFilter, and list pages flow from mList to vList.
 */
package com.velnomex.gaokao.contract.rely

import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelyAddress
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.IBaseActivity
import com.quarevex.sdk.base.IBaseModel

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

interface RelyAddressContract {

    abstract class IRelyAddressPresenter : BasePresenter<IRelyAddressModel, IRelyAddressView>() {

        abstract fun pFilter()

        /**
         * The map holds the list query parameters and is mutable, so an implementation may add
         * entries such as paging keys before passing it to mList.
         */
        abstract fun pList(map: MutableMap<String, String>)
    }

    interface IRelyAddressView : IBaseActivity {
        /**
         * The view receives the filter groups together with a string map that goes with them.
         */
        fun vFilter(data: List<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>)

        /**
         * The page id comes back with each list so the view can tell which page the items belong
         * to.
         */
        fun vList(list: List<RelyAddress.ItemBean>, pageid: Int)

        fun vTabText(menu: List<SelectListBean>)
    }

    interface IRelyAddressModel : IBaseModel {

        fun mFilter(): Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>

        fun mList(map: Map<String, String>): Observable<BaseBean<RelyAddress.ListBean>>
    }

}
