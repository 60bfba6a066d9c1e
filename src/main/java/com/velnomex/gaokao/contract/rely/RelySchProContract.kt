/*
 * Declares the presenter, view and model roles for a filterable, paged list of RelySchPro items.
 * Unlike the address contract, the list queries take a URL, so one presenter and model pair can
 * serve more than one endpoint. The filter groups come from mFilter and reach vFilter, and list
 * pages come from mList and reach vList.
 */
package com.velnomex.gaokao.contract.rely

import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelySchPro
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.IBaseActivity
import com.quarevex.sdk.base.IBaseModel

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

interface RelySchProContract {

    abstract class IRelySchoolPresenter : BasePresenter<IRelySchoolModel, IRelySchoolView>() {

        /**
         * The presenter takes both a url and a type, but the model's mFilter accepts only the
         * type.
         */
        abstract fun pFilter(url: String, type: String)

        abstract fun pList(url: String, map: Map<String, String>)
    }

    interface IRelySchoolView : IBaseActivity {
        fun vFilter(data: ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>)

        fun vList(list: List<RelySchPro.RelySchProItemBean>, pageid: Int)

        fun vTabText(menu: List<SelectListBean>)
    }

    interface IRelySchoolModel : IBaseModel {

        fun mFilter(type: String): Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>

        /**
         * The payload inside BaseBean is nullable, so consumers must handle a response that
         * carries no list.
         */
        fun mList(url: String, map: Map<String, String>): Observable<BaseBean<RelySchPro.UIListBean?>>
    }

}
