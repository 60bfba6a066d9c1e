/*
 * Shows hot tags and saved search history as tappable chips on the profession search page; tapping
 * a chip puts its text into the host activity's search input. On lazy init the fragment asks the
 * host SearchProfessionActivity for history and hot data. Through SearchContract.HotSearch,
 * showHot and showHistory rebuild their FlowLayout with chips made by addView. History chips carry
 * a delete icon that removes the record through DBUtils and hides the section when no chips are
 * left. Every call casts mActivity to SearchProfessionActivity, so the fragment only works inside
 * that activity.
 */
package com.velnomex.gaokao.ui.fragemnt.search.profession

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
import com.velnomex.gaokao.ui.activity.search.profession.SearchProfessionActivity
import com.velnomex.gaokao.ui.widget.ChineseLimitEditText
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.widgets.FlowLayout
import kotlinx.android.synthetic.main.fragment_hot_search.*

import me.yokeyword.fragmentation.ISupportFragment

class HotProfessionFragment : BaseCompatFragment(), SearchContract.HotSearch {

    companion object {
        fun newInstance() = HotProfessionFragment()
    }

    /**
     *初始化UI
     */
    override fun initUI(view: View, savedInstanceState: Bundle?) {
        // Passes the host activity's search box to showSoftInput; the cast throws if another
        // activity hosts this fragment.
        showSoftInput((mActivity as SearchProfessionActivity).findViewById<ChineseLimitEditText>(R.id.search_profession_input))
    }

    /**
     *热门标签
     */
    override fun showHot(hot: MutableList<FirstBean.FirstHotBean>) {
        // An empty list hides both title and flow, so no header shows without chips. A non-empty
        // list clears the old chips first, so repeated calls do not stack duplicates.
        if (hot.size > 0) {
            hot_flow!!.removeAllViews()
            hot.forEach {
                // Hot chips pass false, so they get no delete icon. A null name throws here.
                addView(hot_flow!!, it.name!!, false)
            }
            hot_flow!!.visibility = View.VISIBLE
            hot_title!!.visibility = View.VISIBLE
        } else {
            hot_flow!!.visibility = View.GONE
            hot_title!!.visibility = View.GONE
        }
    }

    /**
     *搜索记录
     */
    override fun showHistory(history: MutableList<HistoryBean>) {
        // Same flow as showHot, but each chip passes true and gets a delete icon.
        if (history.size > 0) {
            old_flow!!.removeAllViews()
            history.forEach {
                addView(old_flow!!, it.name!!, true)
            }
            old_flow!!.visibility = View.VISIBLE
            old_title!!.visibility = View.VISIBLE
        } else {
            old_flow!!.visibility = View.GONE
            old_title!!.visibility = View.GONE
        }
    }

    fun startList(toFragment: ISupportFragment) {
        start(toFragment)
    }

    /**
     * Asks for history and hot tags here, during lazy init, rather than on every visibility
     * change.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        //请求历史 标签
        (mActivity as SearchProfessionActivity).history()
        (mActivity as SearchProfessionActivity).hot()
    }

    /**
     * Inflates with the FlowLayout as parent but attachToRoot false, so the chip gets the parent's
     * layout params but is only added by the final addView call.
     */
    private fun addView(flowLayout: FlowLayout, text: String, image: Boolean) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_hot_history, flowLayout, false)
        val layout = view.findViewById<LinearLayout>(R.id.search_hot_history_layout)
        val name = view.findViewById<TextView>(R.id.search_hot_history_text)
        val delete = view.findViewById<ImageView>(R.id.search_hot_history_image)
        layout.background = XSelectUtils.inputBg()
        name.text = text
        //点击直接搜索
        layout.setOnClickListener {
            (mActivity as SearchProfessionActivity).setInput(text)
        }

        if (image) {
            delete.visibility = View.VISIBLE
            //删除历史记录
            delete.setOnClickListener {
                // Deletes the stored record first and then removes the chip. The text is the key,
                // passed along with 2.
                DBUtils.delHistory(text, 2)
                flowLayout.removeView(view)
                // A null first child means the last chip was just removed, so the history section
                // hides, as showHistory does for an empty list.
                if (flowLayout.getChildAt(0) == null) {
                    old_title!!.visibility = View.GONE
                    old_flow!!.visibility = View.GONE
                }
            }
        } else {
            delete.visibility = View.GONE
        }
        flowLayout.addView(view)
    }

    /**
     * Marks the hot page as showing on the host; SearchProfessionFragment sets the same flag to
     * true.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        (mActivity as SearchProfessionActivity).isSearch = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_search
    }

}
