/*
 * Runs the school search screen, with the hot and history fragment as its root. Each search builds
 * a new result fragment and passes it to that fragment's startList. A search submitted on Enter is
 * saved as history and sent to the presenter with a page number. The presenter answers through
 * vHistory, vHot and vList, which forward the results to the matching fragment. pageid links
 * doSearch, vList and loadMore: loadMore asks for whatever page the last vList stored.
 */
package com.velnomex.gaokao.ui.activity.search.school

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.search.SearchContract
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.model.bean.main.FirstBean
import com.velnomex.gaokao.model.bean.search.HistoryBean
import com.velnomex.gaokao.presenter.search.SchoolPresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.ui.fragemnt.search.school.HotSchoolFragment
import com.velnomex.gaokao.ui.fragemnt.search.school.SearchSchoolFragment
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_search_school.*

class SearchSchoolActivity : BaseMVPCompatActivity<SearchContract.ISearchPresenter>(),
        SearchContract.ISearchView<SchoolBean> {
    override fun initPresenter(): BasePresenter<*, *> =
            SchoolPresenter.newInstance()


    private val hotSearchFragment = HotSchoolFragment.newInstance()
    // Rebuilt by every doSearch, so a vList call before the first search throws
    // UninitializedPropertyAccessException.
    private lateinit var searchFragment: SearchSchoolFragment

    var isSearch = true  //输入框内容是否为空
    // Set back to 0 by each new search and overwritten by the presenter's value in vList.
    var pageid = 0 //搜索翻页

    override fun getLayoutId(): Int = R.layout.activity_search_school

    override fun initView(savedInstanceState: Bundle?) {

        initWidget()
        loadRootFragment(R.id.search_school_fragment, hotSearchFragment)

    }

    override fun vHistory(history: MutableList<HistoryBean>) {
        hotSearchFragment.showHistory(history)
    }


    override fun vHot(hot: MutableList<FirstBean.FirstHotBean>) {
        hotSearchFragment.showHot(hot)
    }

    override fun vList(list: MutableList<SchoolBean>, pageid: Int) {
        // The fragment gets the page that was requested, and only after that is pageid replaced.
        // For example, after doSearch sends 0, vList(list, 1) shows the list with 0 and leaves
        // pageid at 1 for the next loadMore.
        searchFragment.showList(list, this.pageid, this)
        this.pageid = pageid
    }

    private fun doSearch(keyword: String) {
        // An empty keyword only shows a toast, and nothing is stored or requested.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast("搜索内容不能为空")
            return
        }
        pageid = 0
        hideKeybord()
        DBUtils.insertHistory(keyword, 1)
        mPresenter.pHistory()  //刷新历史记录
        // This is assigned before pList, because the answer comes back through vList, which reads
        // searchFragment.
        searchFragment = SearchSchoolFragment.newInstance()
        hotSearchFragment.startList(searchFragment)  //跳转搜索列表fragment
        showProgressDialog("")
        mPresenter.pList(keyword, 0, pageid)
    }

    fun history() {
        mPresenter.pHistory()
    }

    fun hot() {
        mPresenter.pHot()
    }

    fun setInput(input: String) {
        // Puts the cursor at the end of the text, then searches the input exactly as given,
        // without the trim that the Enter key applies.
        search_school_input.setText(Editable.Factory.getInstance().newEditable(input))
        search_school_input.setSelection(input.length)
        doSearch(input)
    }

    fun loadMore() {
        // Reads the box again, untrimmed, and requests the page number stored by the last vList.
        mPresenter.pList(search_school_input.text.toString(), 0, pageid)
    }


    fun onItemClick(id: String) {
        val bundle = Bundle()
        bundle.putString("school_id", id)
        startNewActivity(SchoolDetailsActivity::class.java, bundle)
    }

    fun hideDialog() {
        hideProgressDialog()
    }


    private fun initWidget() {

        search_school_input.background = XSelectUtils.inputBg()
        // textChanges emits the current text on subscribe, so the clear button is right from the
        // start and then follows every edit.
        RxTextView.textChanges(search_school_input)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe({
                    if (it.isNotEmpty()) {
                        search_school_clear.visibility = View.VISIBLE
                    } else {
                        search_school_clear.visibility = View.GONE

                    }
                })
        search_school_cancel.background = XSelectUtils.clickHint(R.color.translucent)
        //删除输入框文本
        search_school_clear.setOnClickListener {
            // Runs the back handling before the text is cleared.
            showHot()
            search_school_input.text.clear()

        }
        search_school_cancel.setOnClickListener {
            onBackPressedSupport()
        }
        //搜索
        search_school_input.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-down half of Enter searches, so one press runs one search.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    doSearch(search_school_input.text.toString().trim())
                }

            }
            // Never consumes the key, so the input keeps its normal key handling.
            return@setOnKeyListener false
        }
        search_school_input.setOnClickListener {
            showHot()
        }


    }

    private fun showHot() {
        // Nothing in this class changes isSearch, so here this always acts as a back press.
        if (isSearch)
            onBackPressedSupport()
    }

    override fun onPause() {
        super.onPause()
        hiddenKeyboard()
    }
}
