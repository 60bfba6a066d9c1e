/*
 * Shows the hot-search and search-history tag lists for school search inside SearchSchoolActivity,
 * which every method reaches by casting mActivity. On first lazy init it asks the activity for
 * history and hot data. showHistory and showHot, the SearchContract.HotSearch callbacks, rebuild
 * the two FlowLayouts through a private extension that inflates one tag per name. Tapping a tag
 * puts its text in the activity's input, and history tags also carry a delete button.
 */
package com.velnomex.gaokao.ui.fragemnt.search.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.search.SearchContract
import com.velnomex.gaokao.model.bean.main.FirstBean
import com.velnomex.gaokao.model.bean.search.HistoryBean
import com.velnomex.gaokao.ui.activity.search.school.SearchSchoolActivity
import com.velnomex.gaokao.ui.widget.ChineseLimitEditText
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.widgets.FlowLayout

import kotlinx.android.synthetic.main.fragment_hot_search.*

import me.yokeyword.fragmentation.ISupportFragment

class HotSchoolFragment : BaseCompatFragment(), SearchContract.HotSearch {

    companion object {
        fun newInstance(): HotSchoolFragment {
            return HotSchoolFragment()
        }
    }

    /**
     * history() and hot() run only once here, on first lazy init, not on each return to this
     * fragment.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        (mActivity as SearchSchoolActivity).history()
        (mActivity as SearchSchoolActivity).hot()
    }

    /**
     * Clears the activity's isSearch flag every time this fragment becomes visible again.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        (mActivity as SearchSchoolActivity).isSearch = false
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        showSoftInput((mActivity as SearchSchoolActivity).findViewById<ChineseLimitEditText>(R.id.search_school_input))
    }

    override fun getLayoutId(): Int = R.layout.fragment_hot_search

    /**
     * An empty list hides both the flow and its title. Otherwise old tags are removed first so
     * repeated calls don't stack duplicates. Hot tags pass false, so they get no delete button.
     */
    override fun showHot(hot: MutableList<FirstBean.FirstHotBean>) {
        if (hot.isNotEmpty()) {
            hot_flow.removeAllViews()
            hot.forEach {
                hot_flow.addView(it.name, false)
            }
            hot_flow.visibility = View.VISIBLE
            hot_title.visibility = View.VISIBLE
        } else {
            hot_flow.visibility = View.GONE
            hot_title.visibility = View.GONE
        }
    }

    /**
     * Same rebuild as showHot, but history tags pass true so each one shows a delete button.
     */
    override fun showHistory(history: MutableList<HistoryBean>) {
        if (history.isNotEmpty()) {
            old_flow.removeAllViews()
            history.forEach {
                old_flow.addView(it.name, true)
            }
            old_flow.visibility = View.VISIBLE
            old_title.visibility = View.VISIBLE
        } else {
            old_flow.visibility = View.GONE
            old_title.visibility = View.GONE
        }
    }

    fun startList(toFragment: ISupportFragment) {
        start(toFragment)
    }

    // Adds a search tag; history tags (image = true) get a delete button.
    private fun FlowLayout.addView(text: String, image: Boolean) {
        // Inflating with the flow as parent but attachToRoot false gives the item the parent's
        // layout params, while the item joins the flow only through the addView call at the end.
        val layout = LayoutInflater.from(mActivity).inflate(R.layout.item_search_hot_history, this, false).also { item ->
            val layout = item.findViewById<LinearLayout>(R.id.search_hot_history_layout)
            val name = item.findViewById<TextView>(R.id.search_hot_history_text)
            val delete = item.findViewById<ImageView>(R.id.search_hot_history_image)
            layout.background = XSelectUtils.inputBg()
            name.text = text
            layout.setOnClickListener {
                (mActivity as SearchSchoolActivity).setInput(text)
            }
            if (image) {
                delete.visibility = View.VISIBLE
                delete.setOnClickListener {
                    // The stored record is deleted by its text before the tag view is removed.
                    DBUtils.delHistory(text, 1)
                    this.removeView(item)
                    // After the last tag is removed, getChildAt(0) is null, so the title and flow
                    // are hidden to match the empty state that showHistory produces.
                    if (this.getChildAt(0) == null) {
                        requireView().findViewById<TextView>(R.id.old_title).visibility = View.GONE
                        requireView().findViewById<FlowLayout>(R.id.old_flow).visibility = View.GONE
                    }
                }
            } else {
                delete.visibility = View.GONE
            }
        }
        // This one-argument call resolves to FlowLayout's own addView, not this two-argument
        // extension, so it does not recurse.
        this.addView(layout)
    }
}
