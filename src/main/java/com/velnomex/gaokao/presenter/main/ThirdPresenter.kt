/*
 * Drives a screen with a three-level menu and a list. pMenu fetches the menu, picks the first
 * entry at each level and gives the menu and the derived query map to the view, then chains the
 * first-page list request. pList runs only the list request with a map the caller builds. Both
 * paths hand rows to vList, and every subscription is registered with mRxManager.
 */
package com.velnomex.gaokao.presenter.main

import com.velnomex.gaokao.contract.main.ThirdContract
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.main.ThirdBean
import com.velnomex.gaokao.model.main.ThirdModel
import com.quarevex.sdk.helper.RxHelper
import io.reactivex.Observable
import io.reactivex.functions.Function

class ThirdPresenter:ThirdContract.IThirdPresenter(){
    companion object {
        fun newInstance():ThirdPresenter = ThirdPresenter()
    }


    /**
     * Does nothing unless both model and view are attached. The menu needs at least three levels,
     * each with a non-empty subList; an empty one throws inside flatMap and reaches the error
     * consumer instead of vList.
     */
    override fun pMenu() {
        if (mIModel!=null&&mIView!=null){
            mIView!!.showWaitDialog("")
            // load the first page with the first option of each menu level selected
            mRxManager.register(mIModel!!.mMenu().flatMap(Function<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>, Observable<BaseBean<ThirdBean.ThirdListBean>>> { t ->
                val map = HashMap<String,String>()
                // This same map instance goes to vMenu and then to mList, with page "0" and the
                // first entry's id at each level.
                map["pageid"] = "0"
                map["level1_id"] = t[0].subList[0].id
                map["level2_id"] = t[1].subList[0].id
                map["level3_id"] = t[2].subList[0].id
                if (mIView!=null) mIView!!.vMenu(t,map)
                // Tab labels use the descs of the first two levels only; the third level's
                // selection is sent in the query but not shown.
                if (mIView!=null) mIView!!.vTab(t[0].subList[0].desc,t[1].subList[0].desc)
                mIModel!!.mList(map)
            }).subscribe(object :BaseConsumer<ThirdBean.ThirdListBean>(){
                override fun onSuccees(tBaseBean: BaseBean<ThirdBean.ThirdListBean>?) {
                    if (mIView==null)return
                    val data = tBaseBean!!.data
                    // A count of zero or less sends an empty list but still forwards pageid, so a
                    // count of 0 gives vList(empty list, pageid).
                    if (data.count>0){
                        mIView!!.vList(data.list,data.pageid)
                    }else{
                        mIView!!.vList(listOf(),data.pageid)
                    }
                }
            },RxHelper.consumerThrowable(mIView)))
        }
    }

    /**
     * Repeats pMenu's list handling without the wait dialog and passes the map to the model
     * unchanged.
     */
    override fun pList(map: MutableMap<String, String>) {
        if (mIModel!=null&&mIView!=null){
            mRxManager.register(mIModel!!.mList(map).subscribe(object :BaseConsumer<ThirdBean.ThirdListBean>(){
                override fun onSuccees(tBaseBean: BaseBean<ThirdBean.ThirdListBean>?) {
                    if (mIView==null)return
                    val data = tBaseBean!!.data
                    if (data.count>0){
                        mIView!!.vList(data.list,data.pageid)
                    }else{
                        mIView!!.vList(listOf(),data.pageid)
                    }
                }
            },RxHelper.consumerThrowable(mIView)))
        }
    }

    override fun getModel(): ThirdContract.IThirdMode {
        return ThirdModel.newInstance()
    }

    override fun onStart() {
    }
}
