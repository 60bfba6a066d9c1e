/*
 * Shows the paged results of a profession search and sends item clicks and load-more requests to
 * the host SearchProfessionActivity. The data list backs ThirdAdapter, so showList changes it in
 * place and then notifies the adapter. A pageid of 0 starts a fresh result set. An empty page ends
 * loading and, if no rows exist at all, shows an empty view. Every showList call then hides the
 * host's dialog.
 */
package com.velnomex.gaokao.ui.fragemnt.search.profession

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.main.ThirdAdapter
import com.velnomex.gaokao.contract.search.SearchContract
import com.velnomex.gaokao.model.bean.main.ThirdBean
import com.velnomex.gaokao.ui.activity.search.profession.SearchProfessionActivity
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import kotlinx.android.synthetic.main.fragment_search_list.*

class SearchProfessionFragment : BaseCompatFragment(), SearchContract.ListSearch<ThirdBean.ThirdItem, SearchProfessionActivity> {
    companion object {
        fun newInstance() = SearchProfessionFragment()
    }

    // The adapter keeps this list object, so it must be changed in place; reassigning data would
    // leave the adapter showing the old list.
    private var data = mutableListOf<ThirdBean.ThirdItem>()
    private val adapter = ThirdAdapter(R.layout.item_third, data)

    /**
     * 初始化UI
     * */
    override fun initUI(view: View, savedInstanceState: Bundle?) {
        search_list.layoutManager = LinearLayoutManager(mActivity)

        //点击了item
        adapter.setOnItemClickListener { _, _, i ->
            (mActivity as SearchProfessionActivity).onItemClick(data[i].id!!)
        }
        //上拉加载更多
        adapter.setOnLoadMoreListener({
            (mActivity as SearchProfessionActivity).loadMore()
        }, search_list)

        // Load-more is turned on before the adapter is attached to the list.
        adapter.setEnableLoadMore(true)
        search_list.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun showList(list: MutableList<ThirdBean.ThirdItem>, pageid: Int, act: SearchProfessionActivity) {
        // Example: pageid 0 with 10 items clears old rows and shows 10. Then pageid 1 with 0 items
        // calls loadMoreEnd, keeps the 10 rows and shows no empty view.
        if (pageid == 0) {
            data.clear()
            adapter.notifyDataSetChanged()
        }
        if (list.size > 0) {
            data.addAll(list)
            adapter.loadMoreComplete()
            adapter.notifyDataSetChanged()
        } else {
            adapter.loadMoreEnd()
            if (data.size == 0) {
                //当前没有内容显示记录无记录
                val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty_search, null, false)
                // The empty view is only set when both the new page and the existing rows are
                // empty.
                adapter.emptyView = emptyView
            }

        }
        (mActivity as SearchProfessionActivity).hideDialog()
    }

    // Marks the result list as showing on the host; the hot page resets the flag to false.
    override fun onSupportVisible() {
        super.onSupportVisible()
        (mActivity as SearchProfessionActivity).isSearch = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_list
    }

}
