/*
 * Searches professions by keyword and pages through the results. HotProfessionFragment is the root
 * and shows history and hot items. Each search pushes a fresh SearchProfessionFragment from it,
 * and that fragment receives list pages from the presenter through vList. The pageid field is
 * shared between doSearch, vList and loadMore: it is reset to 0 for a new search and then advanced
 * to whatever page id the presenter returns.
 */
package com.velnomex.gaokao.ui.activity.search.profession

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.search.SearchContract
import com.velnomex.gaokao.model.bean.main.FirstBean
import com.velnomex.gaokao.model.bean.main.ThirdBean
import com.velnomex.gaokao.model.bean.search.HistoryBean
import com.velnomex.gaokao.presenter.search.ProfessionPresenter
import com.velnomex.gaokao.ui.activity.details.ProfessionDetailsActivity
import com.velnomex.gaokao.ui.fragemnt.search.profession.HotProfessionFragment
import com.velnomex.gaokao.ui.fragemnt.search.profession.SearchProfessionFragment
import com.velnomex.gaokao.ui.widget.ChineseLimitEditText
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils

class SearchProfessionActivity : BaseMVPCompatActivity<SearchContract.ISearchPresenter>(), SearchContract.ISearchView<ThirdBean.ThirdItem> {

    /**
     * This is replaced on every search, so vList before the first doSearch would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchFragment: SearchProfessionFragment
    /**
     * It is created once with the activity and stays the root, so history and hot updates always
     * reach the same instance.
     */
    private val hotSearchFragment: HotProfessionFragment = HotProfessionFragment.newInstance()
    var isSearch = true
    var pageid: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        initWidget()
        loadRootFragment(R.id.search_profession_fragment, hotSearchFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_profession
    }

    override fun vHistory(history: MutableList<HistoryBean>) {
        hotSearchFragment.showHistory(history)
    }

    override fun vHot(hot: MutableList<FirstBean.FirstHotBean>) {
        hotSearchFragment.showHot(hot)
    }

    override fun vList(list: MutableList<ThirdBean.ThirdItem>, pageid: Int) {
        // The fragment receives the page id from before this response, then the stored value
        // advances. For example, after doSearch sets 0 and the presenter returns 1, showList sees
        // 0 (the first page) and loadMore next asks for page 1.
        searchFragment.showList(list, this.pageid, this)
        this.pageid = pageid
    }

    /**
     * 搜索
     */
    private fun doSearch(keyword: String) {
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast("搜索内容不能为空")
            return
        }
        // A new keyword restarts paging from the first page.
        pageid = 0
        hideKeybord()
        // The keyword is stored before pHistory runs, so the refreshed history already contains
        // it.
        DBUtils.insertHistory(keyword, 2)
        mPresenter.pHistory()
        // Each search uses a new results fragment, pushed on top of the hot list, so that going
        // back returns to the hot list.
        searchFragment = SearchProfessionFragment.newInstance()
        hotSearchFragment.startList(searchFragment)
        // The progress dialog stays up until hideDialog is called, which is expected once results
        // arrive.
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
        findViewById<ChineseLimitEditText>(R.id.search_profession_input).setText(Editable.Factory.getInstance().newEditable(input))
        findViewById<ChineseLimitEditText>(R.id.search_profession_input).setSelection(input.length)
        doSearch(input)
    }

    fun loadMore() {
        // This reads the text currently in the input box instead of the last searched keyword,
        // together with the stored pageid.
        mPresenter.pList(findViewById<ChineseLimitEditText>(R.id.search_profession_input).text.toString(), 0, pageid)
    }

    fun onItemClick(id: String) {
        val bundle = Bundle()
        bundle.putString("special_id", id)
        startNewActivity(ProfessionDetailsActivity::class.java, bundle)
    }

    fun hideDialog() {
        hideWaitDialog()
    }

    private fun showHot() {
        if (isSearch) {
            // Going back here pops the results fragment and shows the hot list again.
            onBackPressedSupport()
        }
    }

    override fun onPause() {
        super.onPause()
        hiddenKeyboard()
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return ProfessionPresenter.newInstance()
    }

    private fun initWidget() {
        findViewById<ChineseLimitEditText>(R.id.search_profession_input).background = XSelectUtils.inputBg()
        // The clear icon is visible only while the input holds text. RxBinding also emits the
        // current text on subscription, so the icon starts in the right state.
        RxTextView.textChanges(findViewById<ChineseLimitEditText>(R.id.search_profession_input)).compose(RxHelper.rxSchedulerHelper())
                .subscribe({
                    if (it.isNotEmpty()) {
                        findViewById<ImageView>(R.id.search_profession_clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.search_profession_clear).visibility = View.GONE
                    }
                })
        findViewById<TextView>(R.id.search_profession_cancel).background = XSelectUtils.clickHint(R.color.translucent)
        findViewById<ImageView>(R.id.search_profession_clear).setOnClickListener {
            // The results are closed before the text is cleared, so the hot list appears with an
            // empty input.
            showHot()
            findViewById<ChineseLimitEditText>(R.id.search_profession_input).text.clear()
        }
        findViewById<TextView>(R.id.search_profession_cancel).setOnClickListener {
            onBackPressedSupport()
        }
        findViewById<ChineseLimitEditText>(R.id.search_profession_input).setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-down half of Enter triggers a search, so a single press does not
                // search twice.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    doSearch(findViewById<ChineseLimitEditText>(R.id.search_profession_input).text.toString().trim())
                }
                // Returning false leaves the Enter event unconsumed, so the default key handling
                // still runs.
                return@OnKeyListener false
            }
            false
        })
        findViewById<ChineseLimitEditText>(R.id.search_profession_input).setOnClickListener {
            // Tapping the input goes back to the hot list, ready for a new keyword.
            showHot()
        }
    }
}
