/*
 * Declares the view, model and presenter roles for another filter-and-list screen. Here the view
 * receives the menu together with a string map in one vMenu call. List items are
 * ThirdBean.ThirdItem, while the model returns ThirdBean.ThirdListBean.
 */
package com.velnomex.gaokao.contract.main

import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.main.ThirdBean
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.IBaseFragment
import com.quarevex.sdk.base.IBaseModel

import io.reactivex.Observable

interface ThirdContract {

    interface IThirdView : IBaseFragment {

        fun vTab(level: String, type: String)

        //菜单
        fun vMenu(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>)

        //数据
        fun vList(list: List<ThirdBean.ThirdItem>, pageid: Int)
    }

    interface IThirdMode : IBaseModel {

        fun mMenu(): Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>

        fun mList(map: Map<String, String>): Observable<BaseBean<ThirdBean.ThirdListBean>>
    }

    abstract class IThirdPresenter : BasePresenter<IThirdMode, IThirdView>() {

        //菜单
        abstract fun pMenu()

        //数据
        abstract fun pList(map: MutableMap<String, String>)
    }
}
