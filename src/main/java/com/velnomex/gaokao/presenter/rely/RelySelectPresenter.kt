/*
 * Loads three filter groups and then the first list page, writing the default selections into a
 * map that the caller owns. pFilter fills that map from the first entry of each group, sets pageid
 * to 0, and hands the groups and the map to the view. It then requests the list with the same map
 * and forwards the returned year as well as the list. pList requests a page with the map as given
 * and updates only the list. The wait dialog opened when pFilter subscribes is closed on either
 * success or error of the chained list request.
 */
package com.velnomex.gaokao.presenter.rely

import com.velnomex.gaokao.contract.rely.RelySelectContract
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.rely.RelySelect
import com.velnomex.gaokao.model.rely.RelySelectModel
import com.quarevex.sdk.helper.RxHelper

class RelySelectPresenter : RelySelectContract.IRelySelectPresenter() {

    companion object {
        fun newInstance(): RelySelectPresenter {
            return RelySelectPresenter()
        }
    }

    override fun getModel(): RelySelectContract.IRelySelectMode {
        return RelySelectModel.newInstance()
    }

    override fun pFilter(map: HashMap<String, String>) {
        if (this.mIModel == null || mIView == null) return
        mRxManager.register(
            mIModel!!.mFilter()
                .doOnSubscribe {
                    mIView!!.showWaitDialog("")
                }.flatMap {
                    // Preselect the first entry of each filter and load the list with it
                    map["batch_id"] = it[0].subList[0].id
                    map["type"] = it[1].subList[0].id
                    map["province_id"] = it[2].subList[0].id
                    map["pageid"] = "0"
                    if (mIView != null) {
                        // The view receives the very map instance that mList is given next, so it
                        // sees the defaults that were sent.
                        mIView?.vFilter(it, map)
                    }
                    return@flatMap mIModel!!.mList(map)
                }.subscribe(
                    object : BaseConsumer<RelySelect.DataBean?>() {
                        override fun onSuccees(
                            tBaseBean: BaseBean<RelySelect.DataBean?>
                        ) {
                            if (mIView == null) return
                            // Only this pFilter path reports the year; the success handler in
                            // pList updates the list alone.
                            mIView!!.vYear(tBaseBean.data!!.year)
                            mIView!!.vList(
                                tBaseBean.data!!.list,
                                tBaseBean.data!!.pageid
                            )
                            mIView!!.hideWaitDialog()
                        }

                        override fun onErroring(
                            tBaseBean: BaseBean<RelySelect.DataBean?>
                        ) {
                            super.onErroring(tBaseBean)
                            if (mIView == null) return
                            // Closes the dialog from doOnSubscribe after the base error handling,
                            // unless the view is already gone.
                            mIView!!.hideWaitDialog()
                        }
                    }, RxHelper.consumerThrowable(mIView)
                )
        )
    }

    /**
     * Sends the map unchanged, for example after the caller has set a new pageid, and shows no
     * wait dialog.
     */
    override fun pList(map: HashMap<String, String>) {
        if (mIView == null || this.mIModel == null) return
        mRxManager.register(
            mIModel!!.mList(map)
                .subscribe(
                    object : BaseConsumer<RelySelect.DataBean?>() {
                        override fun onSuccees(
                            tBaseBean: BaseBean<RelySelect.DataBean?>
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
     * Nothing loads on start; data arrives only through pFilter or pList.
     */
    override fun onStart() {
    }
}
