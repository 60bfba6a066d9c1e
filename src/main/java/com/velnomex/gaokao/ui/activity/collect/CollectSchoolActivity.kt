/*
 * Shows the user's favourited schools as a paged list whose rows can be swiped open and removed.
 * initView registers with RxBus, wires load-more and asks the presenter for page pageid. The
 * presenter answers through vList, which appends rows or ends paging, and through vCollect after a
 * removal succeeds. An UPDATA_COLLECT_SCHOOL event clears the list and reloads from page 0, and
 * onDestroy unregisters from RxBus.
 */
package com.velnomex.gaokao.ui.activity.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.contract.details.CollectContract
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.presenter.details.CollectSchoolPresenter
import com.velnomex.gaokao.utils.GlideUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.rxbus.Subscribe
import com.quarevex.sdk.utils.ResourcesUtils
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import kotlinx.android.synthetic.main.activity_favorite_school.*

/**
 * 大学收藏
 */
class CollectSchoolActivity : BaseMVPCompatActivity<CollectContract.ICollectSchoolPresenter>(),
    CollectContract.ICollectSchoolView {

    /**
     * 页数
     */
    private var pageid = 0
    /**
     * 数据列表
     */
    var dataList: MutableList<SchoolBean> = mutableListOf()

    //适配器
    private val adapter = object :
        BaseCompatAdapter<SchoolBean, BaseViewHolder>(R.layout.item_collect_school, dataList) {
        // Holders are recycled, so every view state and both click listeners are set again on each
        // bind. The listeners read helper.adapterPosition at tap time instead of capturing item,
        // so a reused holder acts on the row it shows when tapped.
        override fun convert(helper: BaseViewHolder, item: SchoolBean?) {
            GlideUtils.loadSchool(mContext, item!!.logo, helper.getView<ImageView>(R.id.item_sencd_image))
            helper.setText(R.id.item_sencd_name, item.name)
            helper.getView<View>(R.id.item_sencd_level).background = XSelectUtils.inputBg()
            helper.getView<View>(R.id.item_sencd_f985).background = XSelectUtils.inputBg()
            helper.getView<View>(R.id.item_sencd_f211).background = XSelectUtils.inputBg()
            // Each tag is visible only when its flag is true and is removed from the layout
            // otherwise, so a row can show zero to three tags.
            helper.setGone(R.id.item_sencd_level, item.dual_class)
            helper.setGone(R.id.item_sencd_f985, item.f985)
            helper.setGone(R.id.item_sencd_f211, item.f211)
            helper.setText(R.id.item_sencd_type, item.type)
            helper.setText(R.id.item_sencd_address, item.province_name)
            helper.getView<RelativeLayout>(R.id.item_sencd_itemview)
                .setOnClickListener {
                    // Opens the school's details by the school_id found at the holder's current
                    // position in dataList.
                    mPresenter.onItemClick(
                        dataList[helper.adapterPosition].school_id
                    )
                }
            XSelectUtils.setCollectDelete(helper.getView<View>(R.id.third_item_delete), object : XSelectUtils.Throttle {
                override fun onClick() {
                    // The holder is passed along, tagged with the tapped school's id, so that
                    // vCollect can remove that school's row once the presenter reports success.
                    helper.itemView.tag = dataList[helper.adapterPosition].school_id
                    // The holder goes to the presenter so it can be handed back to vCollect when
                    // the removal succeeds.
                    mPresenter.pCollect(helper, dataList[helper.adapterPosition].school_id)
                }

            })
        }
    }

    /**
     * 初始化布局
     */
    override fun initView(savedInstanceState: Bundle?) {
        RxBus.get().register(this)
        setTitle(ResourcesUtils.getString(R.string.favorite_school))
        setLeft(R.mipmap.ic_left_back, View.OnClickListener {
            finish()
        })
        favorite_school_list.layoutManager = LinearLayoutManager(this)
        // Load-more requests whatever pageid vList last stored, so the next page number comes from
        // the presenter's reply.
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener( BaseQuickAdapter.RequestLoadMoreListener {
            mPresenter.pList(pageid) }, favorite_school_list)
        favorite_school_list.adapter = adapter
        adapter.notifyDataSetChanged()
        // The first request uses page 0.
        mPresenter.pList(pageid)
    }

    /**
     * 展示数据
     */
    override fun vList(list: List<SchoolBean>?, pageid: Int) {
        // Kept for the next load-more request, which asks for this page.
        this.pageid = pageid
        // A null list and an empty list are treated alike. With no rows yet the empty view is
        // shown; otherwise loadMoreEnd stops further requests. For example, a first page of 10
        // rows is appended and loadMoreComplete allows the next request; a later reply of 0 rows
        // ends paging.
        if (list != null) {
            if (list.size == 0) {
                if (dataList.size == 0) {
                    adapter.setEmptyView(
                        LayoutInflater.from(this).inflate(
                            R.layout.view_empty,
                            null
                        )
                    )
                } else {
                    adapter.loadMoreEnd()
                }
            } else {
                dataList.addAll(list)
                adapter.loadMoreComplete()
            }
        } else {
            if (dataList.size == 0) {
                adapter.setEmptyView(
                    LayoutInflater.from(this).inflate(
                        R.layout.view_empty,
                        null
                    )
                )
            } else {
                adapter.loadMoreEnd()
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 取消收藏后移除条目
     */
    override fun vCollect(holder: BaseViewHolder) {
        // The holder may show another row by now (scrolled, or the list changed), so the row is
        // found by the id tagged at the tap. adapter.data is the same list as dataList, so the size
        // check below sees the row already removed.
        val position = dataList.indexOfFirst { it.school_id == holder.itemView.tag }
        // A negative index means no row with that id is in the list any more, for example after a
        // reload, so nothing is removed.
        if (position >= 0) adapter.remove(position)
        if (adapter.data.size == 0)
            adapter.setEmptyView(
                LayoutInflater.from(this).inflate(
                    R.layout.view_empty,
                    null
                )
            )
        // Closes the swiped-open menu on the holder.
        holder.getView<SwipeMenuLayout>(R.id.item_sencd_view).quickClose()
    }

    //更新列表页数据
    @Subscribe(code = RxBusCode.UPDATA_COLLECT_SCHOOL)
    fun updta() {
        // Clears the list and resets the page to 0, so the reload starts from the first page
        // instead of appending duplicates. The adapter is told at once, so no old row stays on
        // screen over the empty list.
        dataList.clear()
        adapter.notifyDataSetChanged()
        pageid = 0
        mPresenter.pList(pageid)
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return CollectSchoolPresenter.newInstance()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so RxBus events no longer reach this activity after it is destroyed.
        RxBus.get().unRegister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_favorite_school
    }

}
