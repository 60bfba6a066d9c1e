/*
 * Drives a list screen with four filters. pFilter loads the filter groups, preselects the first
 * item of each, and gives the groups, the derived query map and the chosen items to the view
 * before requesting the first page. pList reloads the list for a map the caller supplies. The wait
 * dialog that pFilter opens is closed after a successful list or in onErroring; pList neither
 * opens nor closes it.
 */
package com.velnomex.gaokao.presenter.rely

import com.velnomex.gaokao.contract.rely.RelyAddressContract
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelyAddress
import com.velnomex.gaokao.model.rely.RelyAddressModel
import com.quarevex.sdk.helper.RxHelper
import io.reactivex.Observable
import io.reactivex.functions.Function

class RelyAddressPresenter : RelyAddressContract.IRelyAddressPresenter(){
    companion object {
        fun newInstance():RelyAddressPresenter = RelyAddressPresenter()
    }

    override fun pFilter() {
        if (mIModel!=null&&mIView!=null){
            // doOnSubscribe shows the dialog when the chain is subscribed, before the filter
            // request runs.
            mRxManager.register(mIModel!!.mFilter()
                    .doOnSubscribe { mIView!!.showWaitDialog("") }
                    // preselect the first option of each filter and load the first page with it
                    .flatMap(Function<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>, Observable<BaseBean<RelyAddress.ListBean>>> { t ->
                        val listTab = ArrayList<SelectListBean>()
                        // Needs at least four filter groups, each with a non-empty subList. Group
                        // order fixes the query key that each selection feeds: year, province,
                        // type, then batch.
                        listTab.add(SelectListBean(true,t[0].subList[0]))
                        listTab.add(SelectListBean(true,t[1].subList[0]))
                        listTab.add(SelectListBean(true,t[2].subList[0]))
                        listTab.add(SelectListBean(true,t[3].subList[0]))
                        val map = HashMap<String,String>()
                        map["pageid"] = "0"
                        // The year filter is sent by its title, while the other three filters send
                        // their ids.
                        map["year"] = listTab[0].item.title
                        map["province_id"] = listTab[1].item.id
                        map["type_id"] = listTab[2].item.id
                        map["batch_id"] = listTab[3].item.id
                        // vFilter runs before vTabText, and both run before mList, so the view
                        // holds the selection state before any rows arrive.
                        if (mIView!=null) mIView!!.vFilter(t,map)
                        if (mIView!=null) mIView!!.vTabText(listTab)

                        mIModel!!.mList(map)
                    }).subscribe(object :BaseConsumer<RelyAddress.ListBean>(){
                        // Hands the rows and pageid to the view without a count check, then closes
                        // the dialog opened in doOnSubscribe.
                        override fun onSuccees(tBaseBean: BaseBean<RelyAddress.ListBean>) {
                            if (mIView==null)return
                            mIView!!.vList(tBaseBean.data.list,tBaseBean.data.pageid)
                            mIView!!.hideWaitDialog()
                        }

                        // super.onErroring runs first; the dialog is then closed only if the view
                        // is still attached.
                        override fun onErroring(tBaseBean: BaseBean<RelyAddress.ListBean>?) {
                            super.onErroring(tBaseBean)
                            if (mIView==null)return
                            mIView!!.hideWaitDialog()
                        }
                    },RxHelper.consumerThrowable(mIView)))
        }
    }

    /**
     * Runs only the list request with the caller's map; no dialog is shown here.
     */
    override fun pList(map: MutableMap<String, String>) {
        if (mIModel!=null&&mIView!=null){
            mRxManager.register(mIModel!!.mList(map).subscribe(object :BaseConsumer<RelyAddress.ListBean>(){
                override fun onSuccees(tBaseBean: BaseBean<RelyAddress.ListBean>) {
                    if (mIView==null)return
                    mIView!!.vList(tBaseBean.data.list,tBaseBean.data.pageid)
                }
            },RxHelper.consumerThrowable(mIView)))
        }
    }

    override fun getModel(): RelyAddressContract.IRelyAddressModel {
        return RelyAddressModel.newInstance()
    }

    override fun onStart() {
    }
}
