/*
 * Shows a paged list of majors filtered by three menu levels, chosen either through two spinner
 * buttons (levels 0 and 1) or through a side drawer hosted by MainActivity (all three). The
 * presenter delivers the filter menu and the starting request map through vMenu, and pages of
 * results through vList. onSpinner and deterClick rewrite the shared map, empty dataList and
 * request page 0 again. Load-more resends the same map with the pageid stored by the last
 * non-empty vList. The spinner, reset and initMenu paths index menuList groups directly, so vMenu
 * must have filled it first.
 */
package com.velnomex.gaokao.ui.fragemnt.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.main.ThirdAdapter
import com.velnomex.gaokao.contract.main.ThirdContract
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.main.ThirdBean
import com.velnomex.gaokao.presenter.main.ThirdPresenter
import com.velnomex.gaokao.ui.activity.MainActivity
import com.velnomex.gaokao.ui.activity.details.ProfessionDetailsActivity
import com.velnomex.gaokao.ui.activity.search.profession.SearchProfessionActivity
import com.velnomex.gaokao.ui.widget.SpinnerPopup
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseRecycleFragment
import com.quarevex.sdk.utils.ResourcesUtils
import kotlinx.android.synthetic.main.fragment_main_third.*

class ThirdFragment : BaseRecycleFragment<ThirdContract.IThirdPresenter>(), ThirdContract.IThirdView, DrawerInterface.onDrawerClick, SpinnerPopup.SpinnerPopupListener {
    // Page sent on the next load-more; only vList changes it, and only when a non-empty page
    // arrives.
    private var pageid: Int = 0
    private lateinit var spinnerPopup: SpinnerPopup
    // Replaced wholesale by vMenu with the presenter's map; onSpinner and deterClick then edit its
    // level ids and pageid before each pList call.
    private var map = HashMap<String, String>()//请求参数
    private val dataList: MutableList<ThirdBean.ThirdItem> = ArrayList()//数据源
    // Group 0 feeds third_level, group 1 feeds third_major, and group 2 holds the third-level
    // options used by dbQuey and the drawer.
    private var menuList: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
    // The adapter is built on dataList itself, so the list refreshes by changing dataList and then
    // notifying the adapter.
    private var adapter = ThirdAdapter(R.layout.item_third, dataList)
    override fun onErrorViewClick(view: View) {

    }

    override fun showLoading() {

    }

    // Kept so a later major choice can query third-level options under the current first level.
    private var level1ID = ""

    override fun getLayoutId(): Int = R.layout.fragment_main_third


    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        setStatusHeight(height)
        rootView.elevation = 1f

    }

    override fun initPresenter(): BasePresenter<*, *> {
        return ThirdPresenter.newInstance()
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        // spinnerPopup is created here; the click handlers in initData and spinnerDismiss use it
        // afterwards.
        spinnerPopup = SpinnerPopup.newInstance(mActivity)
        spinnerPopup.setShowListener(this)
    }

    override fun initData() {
        super.initData()
        setTitle(ResourcesUtils.getString(R.string.third_title))
        setRight(R.mipmap.ic_right_search, View.OnClickListener {
            spinnerDismiss()
            startNewActivity(SearchProfessionActivity::class.java)
        })
        // Both buttons share one popup, and the last argument picks which menuList group it shows.
        XSelectUtils.setClickHint(third_level, XSelectUtils.Throttle {
            spinnerPopup.setData(third_level, menuList, 0)
        })
        XSelectUtils.setClickHint(third_major, XSelectUtils.Throttle {
            spinnerPopup.setData(third_major, menuList, 1)
        })
        XSelectUtils.setClickHint(third_filter, XSelectUtils.Throttle {
            initMenu()
        })
        third_list.layoutManager = LinearLayoutManager(mActivity)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val bundle = Bundle()
            // The tapped row's id is handed to the details screen under "special_id".
            bundle.putString("special_id", dataList[i].id)
            startNewActivity(ProfessionDetailsActivity::class.java, bundle)
        }
        adapter.setOnLoadMoreListener({
            // Only pageid changes, so load-more continues the query built by the last filter
            // change.
            map["pageid"] = pageid.toString()
            mPresenter.pList(map)
        }, third_list)
        adapter.setEnableLoadMore(true)
        third_list.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first lazy show asks for the menu, and the presenter answers through vMenu.
        mPresenter.pMenu()
    }


    /**
     * 打开筛选抽屉，没有菜单数据时重新请求菜单
     */
    private fun initMenu() {
        spinnerDismiss()
        // An empty menuList means vMenu has not answered yet, so the drawer stays closed and the
        // menu is requested again.
        if (menuList.size > 0) {
            (mActivity as MainActivity).setDrawerData(menuList, this)
            (mActivity as MainActivity).setDrawer()
        } else {
            mPresenter.pMenu()
        }
    }

    /**
     * 查询数据库，更新对应菜单的选项
     */
    private fun dbQuey(pid: String, pid2: String, index: Int, type: String) {
        val subList = DBUtils.queryProsOrBatchList(pid, pid2, type)
        menuList[index].subList = subList
        // Expanding is allowed only when options exceed minCount; for example, 5 options with
        // minCount 4 allows it, while 4 does not.
        menuList[index].isEnableExpand = subList.size > menuList[index].minCount
    }

    /**
     * 下拉选择后更新筛选条件并刷新列表
     */
    @SuppressLint("SetTextI18n")
    private fun onSpinner(v: View, filterItemBean: FilterItemBean, deful: Boolean) {
        // A new first level clears level2_id and level3_id and reloads groups 1 and 2 under it.
        // The major label then shows group 1's first option, which fails if that group comes back
        // empty.
        if (v == third_level) {
            level1ID = filterItemBean.id
            map["level1_id"] = level1ID
            map["level2_id"] = ""
            map["level3_id"] = ""
            dbQuey(level1ID, "", 1, "2")
            dbQuey("", level1ID, 2, "3")
            third_level.text = filterItemBean.desc
            third_major.text = menuList[1].subList[0].desc
        } else {
            // A major choice reloads group 2 under that major and level1ID, but leaves level3_id
            // in map unchanged.
            dbQuey(filterItemBean.id, level1ID, 2, "3")
            map["level2_id"] = filterItemBean.id
            third_major.text = filterItemBean.desc
        }
        //重置
        dataList.clear()
        // vList appends to dataList, so clearing it first makes page 0 replace the old rows.
        adapter.notifyDataSetChanged()
        map["pageid"] = "0"
        mPresenter.pList(map)
    }

    private fun spinnerDismiss() {
        if (spinnerPopup.isShowing) {
            // The exit animation is set before dismissing; the back-press path dismisses without
            // it.
            spinnerPopup.setOutAnim()
            spinnerPopup.dismiss()
        }
    }

    override fun onSelected(view: SpinnerCheckView, filterItemBean: FilterItemBean, deful: Boolean) {
        onSpinner(view, filterItemBean, deful)
    }


    //回退键判断弹窗--------------------------------------------------------------------------------
    override fun onBackPressedSupport(): Boolean {
        // Back is consumed while the popup shows, closing it rather than leaving the screen.
        return if (spinnerPopup.isShowing) {
            spinnerPopup.dismiss()
            true
        } else {
            super.onBackPressedSupport()
        }
    }


    override fun resetClick() {

        // Each group is rebuilt from the first option of the group before it, starting from root
        // id "0", so each query depends on the one above it returning at least one item.
        menuList[0].subList = DBUtils.queryProsOrBatchList("0", "", "1")
        menuList[1].subList = DBUtils.queryProsOrBatchList(menuList[0].subList[0].id, "", "2")
        menuList[2].subList = DBUtils.queryProsOrBatchList(menuList[1].subList[0].id, menuList[1].subList[0].pid, "3")

        for (bean in menuList) {
            val subList = bean.subList
            for (k in 0 until subList.size) {
                // Only index 0 of each group ends up checked, which restores the default choices.
                subList[k].isCheck = k == 0
            }
        }
        //更新列表
        (mActivity as MainActivity).resetClick()

    }


    override fun deterClick(list: List<FilterListBean<FilterTitleBean, FilterItemBean>>) {
        // Clearing map drops every parameter vMenu supplied, so the request carries only level ids
        // from checked options plus pageid.
        map.clear()
        dataList.clear()
        adapter.notifyDataSetChanged()
        for (bean in list) {

            // Groups are matched by _ID. If several options are checked, the last one wins because
            // each pass overwrites the same key and label.
            when (bean.groupDao._ID) {
                0 -> {
                    bean.groupDao.mCheckOption?.forEach {
                        third_level.text = it.desc
                        map["level1_id"] = it.id
                    }
                }
                1 -> {
                    bean.groupDao.mCheckOption?.forEach {
                        third_major.text = it.desc
                        map["level2_id"] = it.id
                    }
                }
                2 -> {
                    bean.groupDao.mCheckOption?.forEach {
                        map["level3_id"] = it.id
                    }
                }
            }
            //赋值
        }
        map["pageid"] = "0"
        mPresenter.pList(map)

        // menuList is replaced by the activity's copy only after the list request has been sent.
        menuList = (mActivity as MainActivity).deterClick()
        (mActivity as MainActivity).setDrawer()

    }

    override fun vMenu(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>) {
        menuList = data
        // The parameter shadows the field, so this.map is needed to store the presenter's map.
        this.map = map
        (mActivity as MainActivity).setDrawerData(data, this)

    }

    override fun vList(list: List<ThirdBean.ThirdItem>, pageid: Int) {
        // An empty page ends paging through loadMoreEnd and keeps the old pageid.
        if (list.isNotEmpty()) {
            this.pageid = pageid
            dataList.addAll(list)
            adapter.notifyDataSetChanged()
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }

        hideWaitDialog()
    }

    override fun vTab(level: String, type: String) {
        // The presenter sets the two labels directly, without touching map or menuList.
        third_level.text = level
        third_major.text = type
    }

    companion object {
        fun newInstance(): ThirdFragment {
            // The arguments bundle stays empty, and nothing in this fragment reads it.
            val args = Bundle()
            val fragment = ThirdFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
