/*
 * Shows the user's collected majors as a paged list with swipe-to-delete rows, driven by a
 * presenter. Loading calls pList(pageid) on the presenter, which answers through vList with the
 * rows and the page id to ask for next. Deleting calls pCollect, and the presenter answers through
 * vCollect, which removes the row. The adapter is built over dataList itself, so each change to
 * that list needs a notify call. An RxBus event, registered in initView and dropped in onDestroy,
 * clears the list and reloads it from page 0.
 */
package com.velnomex.gaokao.ui.activity.collect

import android.view.LayoutInflater
import android.view.View
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.contract.details.CollectContract.ICollectProfessionPresenter
import com.velnomex.gaokao.contract.details.CollectContract.ICollectProfessionView
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.main.ThirdBean.ThirdItem
import com.velnomex.gaokao.presenter.details.CollectProfessionPresenter
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.rxbus.Subscribe
import com.quarevex.sdk.utils.ResourcesUtils
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import kotlinx.android.synthetic.main.activity_favorite_profession.*

/**
 * 收藏的专业
 */
class CollectProfessionActivity : BaseMVPCompatActivity<ICollectProfessionPresenter>(), ICollectProfessionView {
    // Page id for the next request. It is reset to 0 for a reload and otherwise replaced by
    // whatever the presenter passes to vList.
    private var pageid = 0
    val dataList = mutableListOf<ThirdItem>()
    private var adapter: BaseQuickAdapter<ThirdItem, BaseViewHolder> = object : BaseCompatAdapter<ThirdItem, BaseViewHolder>(R.layout.item_collect_profession, dataList) {
        override fun convert(helper: BaseViewHolder, item: ThirdItem?) {
            helper.setText(R.id.third_item_name, item!!.name)
            helper.setText(R.id.third_item_code, item.code)
            helper.setText(R.id.third_item_degree, item.degree)
            helper.setText(R.id.third_item_year, item.limit_year)
            helper.setText(R.id.third_item_level, item.level1_id)
            helper.setText(R.id.third_item_type, item.level2_name)
            helper.setText(R.id.third_item_type1, item.level3_name)
            // The row is looked up at click time by the holder's current position, since a
            // recycled holder may have been bound to another item.
            helper.getView<LinearLayout>(R.id.third_item_layout).setOnClickListener { mPresenter.onItemClick(dataList.get(helper.adapterPosition).special_id) }
            // Throttled so repeated taps don't send duplicate uncollect requests for the same row.
            // The holder is tagged with the tapped major's id, which vCollect removes.
            XSelectUtils.setCollectDelete(helper.getView(R.id.third_item_delete), XSelectUtils.Throttle {
                helper.itemView.tag = dataList.get(helper.adapterPosition).special_id
                mPresenter.pCollect(helper, dataList.get(helper.adapterPosition).special_id)
            })
        }
    }

    override fun getLayoutId() = R.layout.activity_favorite_profession

    override fun initView(savedInstanceState: Bundle?) {
        RxBus.get().register(this)
        setTitle(ResourcesUtils.getString(R.string.favorite_profession))
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })
        favorite_profession_list.layoutManager = LinearLayoutManager(this)
        adapter.setEnableLoadMore(true)
        // Each load-more request uses the page id last stored by vList.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter.pList(pageid) }, favorite_profession_list)
        favorite_profession_list.adapter = adapter
        adapter.notifyDataSetChanged()
        mPresenter.pList(pageid)
    }

    override fun vList(list: MutableList<ThirdItem>?, pageid: Int) {
        this.pageid = pageid
        // There are three cases. If rows arrived, they are appended and loading may continue. If
        // nothing arrived and the list is empty, the empty view shows. If nothing arrived after
        // earlier pages, load-more ends. For example, a first page of 10 rows followed by an empty
        // page leaves 10 rows and stops loading.
        if (list != null && list.size != 0) {
            dataList.addAll(list)
            adapter.loadMoreComplete()
        } else {
            if (dataList.size == 0) {
                adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null))
            } else {
                adapter.loadMoreEnd()
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun vCollect(holder: BaseViewHolder) {
        // The holder may show another row by now (scrolled, or the list changed), so the row is
        // found by the id tagged at the tap.
        val position = dataList.indexOfFirst { it.special_id == holder.itemView.tag }
        // A row that is already gone, for instance after a reload, is found at -1 and left alone.
        if (position >= 0) adapter.remove(position)
        if (adapter.data.size == 0) {
            adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null))
        }
        // Closing the swipe menu keeps the reused holder from showing an open delete button on the
        // row it binds next.
        holder.getView<SwipeMenuLayout>(R.id.third_item_view).quickClose()
    }

    @Subscribe(code = RxBusCode.UPDATA_COLLECT_PROFES)
    fun updta() {
        dataList.clear()
        // Told at once, so no old row stays on screen over the empty list.
        adapter.notifyDataSetChanged()
        // The page id is reset after the clear so the reload starts at the first page rather than
        // the one after the last page loaded.
        pageid = 0
        mPresenter.pList(pageid)
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return CollectProfessionPresenter.newInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView, so updta is no longer called on a destroyed screen.
        RxBus.get().unRegister(this)
    }
}
