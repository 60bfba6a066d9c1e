/*
 * Loads the filter menu and then the first list page in a single Rx chain. It builds the initial
 * query from the first option of each menu group and hands the tab text, query map and menu to the
 * view before fetching the list. pList then reloads with a caller-supplied map and page number.
 * Both paths send results to vList, and their subscriptions are registered with mRxManager.
 */
package com.velnomex.gaokao.presenter.main

import com.velnomex.gaokao.contract.main.SencdContract
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.main.SencdBean
import com.velnomex.gaokao.model.main.SencdModel
import com.quarevex.sdk.helper.RxHelper

import java.util.HashMap

class SencdPresenter : SencdContract.ISencdPresenter() {

    override fun getModel(): SencdContract.ISencdMode {
        return SencdModel.newInstance()
    }

    override fun onStart() {}

    override fun pMenu() {
        if (mIModel == null)
            return
        if (mIView == null)
            return
        mIView!!.showWaitDialog("")
        // flatMap makes the list request start only after the menu has arrived.
        mRxManager.register(mIModel!!.mMenu()
                .flatMap { menu ->
                    val map = HashMap<String, String>()
                    map.put("pageid", "0")
                    // This assumes the menu has at least four groups and that each has a non-empty
                    // subList; otherwise indexing throws and the error consumer gets the failure.
                    map.put("type", menu[0].subList[0].id)
                    map.put("school_type", menu[1].subList[0].id)
                    // The third group's first option id is used as a map key with the value "1",
                    // not as a value.
                    map.put(menu[2].subList[0].id, "1")
                    map.put("province_id", menu[3].subList[0].id)
                    // The view is checked again inside the chain because it may have been detached
                    // while the menu request was running.
                    if (mIView != null)
                        mIView!!.vTab(menu[0].subList[0].desc, menu[1].subList[0].desc)
                    if (mIView != null)
                        mIView!!.vMap(map)
                    if (mIView != null)
                        mIView!!.vMenu(menu)
                    mIModel!!.mList(map)
                }
                .subscribe(object : BaseConsumer<SencdBean>() {

                    override fun onSuccees(tBaseBean: BaseBean<SencdBean>?) {
                        val sencdBean = tBaseBean!!.data
                        // When count is zero, an empty list is passed instead of sencdBean.list,
                        // but the page id is still reported.
                        if (sencdBean.count > 0)
                            mIView!!.vList(sencdBean.list, sencdBean.pageid)
                        else
                            mIView!!.vList(emptyList(), sencdBean.pageid)
                    }
                }, RxHelper.consumerThrowable(mIView)))
    }

    override fun pList(map: HashMap<String, String>, pageid: Int) {
        if (mIModel == null)
            return
        // This overwrites "pageid" in the caller's own map; for example, pList(map, 2) leaves
        // map["pageid"] equal to "2" for later calls.
        map.put("pageid", "" + pageid)
        // Unlike pMenu, this path shows no wait dialog and does not check mIView before
        // subscribing.
        mRxManager.register(mIModel!!.mList(map)
                .subscribe(object : BaseConsumer<SencdBean>() {

                    // A null tBaseBean throws on the !! here.
                    override fun onSuccees(tBaseBean: BaseBean<SencdBean>?) {
                        val sencdBean = tBaseBean!!.data
                        if (sencdBean.count > 0)
                            mIView!!.vList(sencdBean.list, sencdBean.pageid)
                        else
                            mIView!!.vList(emptyList(), sencdBean.pageid)
                    }
                }, RxHelper.consumerThrowable(mIView)))
    }

    companion object {

        fun newInstance(): SencdPresenter {
            return SencdPresenter()
        }
    }
}
