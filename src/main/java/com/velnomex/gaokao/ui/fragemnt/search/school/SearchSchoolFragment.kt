/*
 * Shows school search results in a paged list and relies on the host SearchSchoolActivity, which
 * mActivity is cast to, for item clicks, loading more pages and retrying from the empty view. The
 * activity pushes each page through showList. Page 0 replaces the list and later pages are
 * appended. An empty page either ends paging or, when nothing is shown yet, puts up the empty
 * view. Becoming visible sets the activity's isSearch flag.
 */
package com.velnomex.gaokao.ui.fragemnt.search.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.main.SencdAdapter
import com.velnomex.gaokao.contract.search.SearchContract
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.ui.activity.search.school.SearchSchoolActivity
import com.quarevex.sdk.base.fragment.BaseCompatFragment

class SearchSchoolFragment : BaseCompatFragment(), SearchContract.ListSearch<SchoolBean, SearchSchoolActivity> {
    /**
     * Backing list handed to the adapter. The click handler reads it by position, so it must stay
     * the list the adapter shows.
     */
    private var data: MutableList<SchoolBean> = ArrayList()
    private var adapter: SencdAdapter = SencdAdapter(R.layout.item_sencd, data)

    companion object {
        fun newInstance(): SearchSchoolFragment {
            return SearchSchoolFragment()
        }
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.search_list).layoutManager = LinearLayoutManager(mActivity)
        adapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                (mActivity as SearchSchoolActivity).onItemClick(data.get(position).school_id)
            }
        })

        adapter.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                (mActivity as SearchSchoolActivity).loadMore()
            }
        } , requireView().findViewById<RecyclerView>(R.id.search_list))

        adapter.setEnableLoadMore(true)
        requireView().findViewById<RecyclerView>(R.id.search_list).adapter = adapter
        adapter.notifyDataSetChanged()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_list
    }

    override fun showList(list: List<SchoolBean>, pageid: Int, act: SearchSchoolActivity) {
        // Page 0 means a new search, so old rows are dropped before new ones are added and results
        // of two queries never mix.
        if (pageid == 0) { data.clear(); adapter.notifyDataSetChanged() }
        if (list.isNotEmpty())  {
            data.addAll(list)
            adapter.loadMoreComplete()
            adapter.notifyDataSetChanged()
        }else {
            // An empty page after earlier rows means there are no more pages. With no rows at all,
            // the empty view is shown instead, and tapping it asks the activity to load again.
            if (data.isNotEmpty())
                adapter.loadMoreEnd()
            else {
                adapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.view_empty_search, null, false))
                adapter.emptyView.setOnClickListener { (mActivity as SearchSchoolActivity).loadMore() }
            }
        }
        // The activity's dialog is hidden on every path, including empty results.
        act.hideDialog()


    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (mActivity as SearchSchoolActivity).isSearch = true
    }


}
