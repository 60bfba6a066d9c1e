/*
 * Declares the view, model and presenter roles for a screen that shows a filter menu and a paged
 * list of schools. The presenter's pMenu and pList pair with the model's mMenu and mList, whose
 * results reach the view through vMenu and vList, the latter with the page id.
 */
package com.velnomex.gaokao.contract.main

import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.main.SencdBean
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.IBaseFragment
import com.quarevex.sdk.base.IBaseModel

import io.reactivex.Observable

interface SencdContract {

    interface ISencdView : IBaseFragment {

        fun vTab(level: String, type: String)

        //菜单
        fun vMenu(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>)

        /**
         * Receives a string map of the same type that pList takes as its query.
         */
        fun vMap(map: HashMap<String, String>)

        //数据
        fun vList(list: List<SchoolBean>, pageid: Int)
    }

    interface ISencdMode : IBaseModel {

        fun mMenu(): Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>

        /**
         * Unlike the third screen's model, the query map here may be null.
         */
        fun mList(map: Map<String, String>?): Observable<BaseBean<SencdBean>>
    }

    abstract class ISencdPresenter : BasePresenter<ISencdMode, ISencdView>() {

        //菜单
        abstract fun pMenu()

        //数据
        abstract fun pList(map: HashMap<String, String>, pageid: Int)
    }
}
