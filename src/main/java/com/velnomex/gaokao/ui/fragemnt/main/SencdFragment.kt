/*
 * Shows a paged, filterable list of schools and opens a school's details when a row is tapped.
 * Query parameters live in map and the next page number in pageid. Every filter change clears the
 * rows, resets pageid to 0 and calls mPresenter.pList, whose result comes back through vList to
 * append rows. Filter options arrive through pMenu and vMenu into menuList, which feeds both the
 * drawer in MainActivity and the two spinner popups. Drawer confirmation arrives in deterClick and
 * spinner picks arrive in onSelected, and both rewrite map before reloading.
 */
package com.velnomex.gaokao.ui.fragemnt.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.main.SencdAdapter
import com.velnomex.gaokao.contract.main.SencdContract
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.presenter.main.SencdPresenter
import com.velnomex.gaokao.ui.activity.MainActivity
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.ui.activity.search.school.SearchSchoolActivity
import com.velnomex.gaokao.ui.widget.SpinnerPopup
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseRecycleFragment
import com.quarevex.sdk.utils.ResourcesUtils
import kotlinx.android.synthetic.main.fragment_main_sencd.*

class SencdFragment : BaseRecycleFragment<SencdContract.ISencdPresenter>(), SencdContract.ISencdView,
    DrawerInterface.onDrawerClick, SpinnerPopup.SpinnerPopupListener {

    companion object {
        fun newInstance(): SencdFragment {
            val args = Bundle()
            val fragment = SencdFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Page sent with the next pList call; it is reset to 0 on each filter change and replaced by
    // the value vList receives when a page has rows.
    private var pageid = 0
    private lateinit var spinnerPopup: SpinnerPopup
    // Rows shown by adapter; item clicks index this list by adapter position, so it is only
    // cleared or appended in place, never reassigned.
    private var arrlist: MutableList<SchoolBean> = ArrayList()
    private var menuList: List<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
    // Query parameters for pList, such as school_type, type, province_id and flag keys set to "1";
    // vMap can replace the whole map.
    private var map: HashMap<String, String> = HashMap()
    private val adapter: SencdAdapter = SencdAdapter(R.layout.item_sencd, arrlist)
    override fun showLoading() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_main_sencd

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The menu is requested on first lazy init so menuList can be filled before the drawer or
        // spinners need it.
        mPresenter.pMenu()
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        setTitle(ResourcesUtils.getString(R.string.sencd_title))
        setRight(R.mipmap.ic_right_search) { toSearch() }
        XSelectUtils.setClickHint(sencd_filter, XSelectUtils.Throttle {
            initMenu()
        })
        spinnerPopup = SpinnerPopup.newInstance(mActivity)
        spinnerPopup.setShowListener(this)
        XSelectUtils.setClickHint(sencd_level, XSelectUtils.Throttle {
            // Index 0 picks the school-level group of menuList and index 1 the type group;
            // menuList stays empty until vMenu runs.
            spinnerPopup.setData(sencd_level, menuList, 0)
        })
        XSelectUtils.setClickHint(sencd_type, XSelectUtils.Throttle {
            spinnerPopup.setData(sencd_type, menuList, 1)
        })
        sencd_list.layoutManager = LinearLayoutManager(mActivity)
        adapter.setOnItemClickListener { _, _, i ->
            val bundle = Bundle()
            bundle.putString("school_id", arrlist[i].school_id)
            startNewActivity(SchoolDetailsActivity::class.java, bundle)
        }
        adapter.setOnLoadMoreListener({
            // Load-more asks for the next page with the current filters, and vList then calls
            // loadMoreComplete or loadMoreEnd.
            mPresenter.pList(map, pageid)
        }, sencd_list)
        adapter.setEnableLoadMore(true)
        sencd_list.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onErrorViewClick(v: View?) {
        showProgressDialog("")
        // Retries with the same page and filters, and hideWaitDialog in vList closes the dialog
        // shown here.
        mPresenter.pList(map, pageid)
    }

    private fun toSearch() {
        disPop()
        startNewActivity(SearchSchoolActivity::class.java, Bundle())
    }

    private fun initMenu() {
        disPop()
        // With no menu loaded yet, tapping the filter only requests it, and the drawer opens on a
        // later tap after vMenu has run.
        if (menuList.size > 0) {
            (mActivity as MainActivity).setDrawerData(menuList, this)
            (mActivity as MainActivity).setDrawer()
        } else
            mPresenter.pMenu()
    }

    private fun disPop() {
        if (spinnerPopup.isShowing) {
            spinnerPopup.setOutAnim()
            spinnerPopup.dismiss()
        }
    }

    override fun initStatusBar(height: Int) {
        setStatusHeight(height)
    }

    override fun vTab(level: String, type: String) {
        sencd_level.text = level
        sencd_type.text = type
    }

    override fun vMap(map: HashMap<String, String>) {
        this.map = map
    }

    override fun resetClick() {
        // Marks the first option of each group as checked before MainActivity resets its drawer.
        menuList.map { bean ->
            bean.subList.forEachIndexed { index, filterItemBean ->
                filterItemBean.isCheck = index == 0
            }
        }
        (mActivity as MainActivity).resetClick()
    }

    override fun deterClick(list: List<FilterListBean<FilterTitleBean, FilterItemBean>>) {
        // Map and rows are cleared first so only the drawer's current choices filter the fresh
        // page 0 request.
        map.clear()
        arrlist.clear()
        adapter.notifyDataSetChanged()
        // Group ids: 0 school level, 1 school type, 2 flag options, 3 province
        list.map { bean ->
            if (bean.groupDao._ID == 0)
                bean.groupDao.mCheckOption?.map {
                    sencd_level.text = it.desc
                    map["school_type"] = it.id
                }
            if (bean.groupDao._ID == 1)
                bean.groupDao.mCheckOption?.map {
                    sencd_type.text = it.desc
                    map["type"] = it.id
                }
            if (bean.groupDao._ID == 2)
                bean.groupDao.mCheckOption?.map {
                    // Each checked flag option becomes its own key: an option with id x adds x =
                    // "1" to the query.
                    map[it.id] = "1"
                }
            // For groups 0, 1 and 3, several checked options write the same key, so the last one
            // wins.
            if (bean.groupDao._ID == 3) bean.groupDao.mCheckOption?.map { map["province_id"] = it.id }
        }
        (mActivity as MainActivity).closeDrawer()
        pageid = 0
        // menuList is replaced by the list MainActivity.deterClick returns, so later spinner
        // popups are built from it.
        menuList = (mActivity as MainActivity).deterClick()
        mPresenter.pList(map, pageid)
    }

    override fun vMenu(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>) {
        menuList = data
        (mActivity as MainActivity).setDrawerData(data, this)
    }

    override fun vList(list: List<SchoolBean>, pageid: Int) {
        // Example: page 0 returns 10 schools, so arrlist holds 10 and pageid takes the passed
        // value. An empty later page ends load-more, and an empty first result shows emptyView.
        if (list.isNotEmpty()) {
            this.pageid = pageid
            arrlist.addAll(list)
            adapter.notifyDataSetChanged()
            adapter.loadMoreComplete()
        } else {
            if (arrlist.isEmpty())
                adapter.setEmptyView(emptyView)
            else
                adapter.loadMoreEnd()
        }
        // Runs on every result, with or without rows.
        hideWaitDialog()
    }

    override fun initPresenter(): BasePresenter<*, *> = SencdPresenter.newInstance()

    private fun onSpinner(v: SpinnerCheckView, bean: FilterItemBean, deful: Boolean) {
        // Any view other than sencd_level is treated as the type spinner.
        if (v == sencd_level) {
            map["school_type"] = bean.id
            sencd_level.text = bean.desc
        } else {
            map["type"] = bean.id
            sencd_type.text = bean.desc
        }
        arrlist.clear()
        adapter.notifyDataSetChanged()
        pageid = 0
        mPresenter.pList(map, pageid)
    }

    override fun onSelected(view: SpinnerCheckView, filterItemBean: FilterItemBean, deful: Boolean) {
        onSpinner(view, filterItemBean, deful)
    }

    override fun onBackPressedSupport(): Boolean {
        // Back closes an open spinner popup and is consumed; otherwise the base class handles it.
        if (spinnerPopup.isShowing) {
            spinnerPopup.dismiss()
            return true
        }
        return super.onBackPressedSupport()
    }
}
