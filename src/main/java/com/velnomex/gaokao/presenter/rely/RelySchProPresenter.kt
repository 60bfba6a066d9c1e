/*
 * Loads filter options and then the first page of a list, and sends both to the view. pFilter
 * fetches the filter groups for a type and takes the first entry of each of four groups as the
 * default. It builds the request parameters from those defaults, reports them to the view, and
 * chains straight into the list request. pList reruns only the list request with parameters the
 * caller supplies. Each method checks mIModel and mIView before starting and again before touching
 * the view in callbacks, and registers its subscription with mRxManager.
 */
package com.velnomex.gaokao.presenter.rely

import com.velnomex.gaokao.contract.rely.RelySchProContract
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelySchPro
import com.velnomex.gaokao.model.rely.RelySchoolModel
import com.quarevex.sdk.helper.RxHelper

class RelySchProPresenter : RelySchProContract.IRelySchoolPresenter() {

    companion object {
        fun newInstance(): RelySchProPresenter {
            return RelySchProPresenter()
        }
    }

    override fun getModel(): RelySchProContract.IRelySchoolModel {
        return RelySchoolModel.newInstance()
    }

    override fun pFilter(url: String, type: String) {
        // Returns silently when either side is missing, so nothing is requested and no wait dialog
        // appears.
        if (mIModel == null || mIView == null) return

        mRxManager.register(
            mIModel!!.mFilter(type)
                .doOnSubscribe {
                    // Shown when the filter request is subscribed; it stays open through the
                    // chained list request and is hidden only in onSuccees or onErroring below.
                    mIView!!.showWaitDialog("")
                }
                .flatMap {
                    // Preselect the first entry of each filter and load the list with it
                    val spinnerList: ArrayList<SelectListBean> = ArrayList()
                    // Needs at least four filter groups, each with at least one entry, and each
                    // first entry must be a FilterItemBean, otherwise indexing or the cast throws
                    // inside the chain.
                    val spinnerBean0 = SelectListBean(
                        true, it[0].subList[0] as FilterItemBean
                    )
                    val spinnerBean1 = SelectListBean(
                        true, it[1].subList[0] as FilterItemBean
                    )
                    val spinnerBean2 = SelectListBean(
                        true, it[2].subList[0] as FilterItemBean
                    )
                    val spinnerBean3 = SelectListBean(
                        true, it[3].subList[0] as FilterItemBean
                    )
                    val mMap: HashMap<String, String> = HashMap()
                    spinnerList.add(spinnerBean0)
                    spinnerList.add(spinnerBean1)
                    spinnerList.add(spinnerBean2)
                    spinnerList.add(spinnerBean3)
                    // Group position fixes the meaning: index 0 is the year, 1 the type, 2 the
                    // batch and 3 the province. The year is sent by its title, while the other
                    // three are sent by id.
                    mMap["year"] = spinnerBean0.item.title
                    mMap["type_id"] = spinnerBean1.item.id
                    mMap["batch_id"] = spinnerBean2.item.id
                    mMap["province_id"] = spinnerBean3.item.id
                    // pageid 0 asks for the first page, and the same map instance goes to vFilter
                    // and to mList.
                    mMap["pageid"] = "0"
                    if (mIView != null) {
                        mIView?.vFilter(it, mMap)
                        mIView?.vTabText(spinnerList)
                    }
                    // The list request starts only after the filter response is handled, so its
                    // result reaches the consumer below as a UIListBean.
                    return@flatMap mIModel!!.mList(url, mMap)
                }
                .subscribe(
                    object : BaseConsumer<RelySchPro.UIListBean?>() {
                        override fun onSuccees(
                            tBaseBean: BaseBean<RelySchPro.UIListBean?>
                        ) {
                            if (mIView == null) return
                            mIView!!.vList(
                                tBaseBean.data!!.list,
                                tBaseBean.data!!.pageid
                            )
                            mIView!!.hideWaitDialog()
                        }

                        override fun onErroring(
                            tBaseBean: BaseBean<RelySchPro.UIListBean?>
                        ) {
                            // Keeps the base error handling, then closes the dialog opened in
                            // doOnSubscribe if the view is still attached.
                            super.onErroring(tBaseBean)
                            if (mIView == null) return
                            mIView!!.hideWaitDialog()
                        }
                    }, RxHelper.consumerThrowable(mIView)
                )
        )
    }

    /**
     * Fetches one list page without the filter step and without the wait dialog; the list and its
     * returned pageid go to vList.
     */
    override fun pList(url: String, map: Map<String, String>) {
        if (mIView == null || mIModel == null) return
        mRxManager.register(
            mIModel!!.mList(url, map)
                .subscribe(
                    object : BaseConsumer<RelySchPro.UIListBean?>() {
                        override fun onSuccees(
                            tBaseBean: BaseBean<RelySchPro.UIListBean?>
                        ) {
                            if (mIView == null) return
                            mIView!!.vList(
                                tBaseBean.data!!.list,
                                tBaseBean.data!!.pageid
                            )
                        }
                    }, RxHelper.consumerThrowable(mIView)
                )
        )
    }


    /**
     * Nothing loads on start; loading begins only when pFilter or pList is called.
     */
    override fun onStart() {
    }
}
