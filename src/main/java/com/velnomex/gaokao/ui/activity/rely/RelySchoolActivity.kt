/*
 * Shows a paged list of schools with their average, lowest and provincial scores, filtered by
 * year, type, batch, province and a name keyword. The presenter is first asked for filter data; it
 * answers through vFilter and vTabText, which store the filter groups and the query map and label
 * the three spinners. Each spinner choice or drawer confirm updates the shared map, clears the
 * list and calls pList again. Results come back through vList, which appends them to the list the
 * adapter shows and records the next page id that load-more sends.
 */
package com.velnomex.gaokao.ui.activity.rely

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.adapter.filter.RelySchProFilterAdapter
import com.velnomex.gaokao.contract.rely.RelySchProContract.IRelySchoolPresenter
import com.velnomex.gaokao.contract.rely.RelySchProContract.IRelySchoolView
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelySchPro.RelySchProItemBean
import com.velnomex.gaokao.presenter.rely.RelySchProPresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.ui.widget.ChineseLimitEditText
import com.velnomex.gaokao.ui.widget.FilterView
import com.velnomex.gaokao.ui.widget.SpinnerPopup
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.DrawerRelyUtils
import com.velnomex.gaokao.utils.RecyclerUtils
import com.velnomex.gaokao.utils.RelyDBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.utils.ListUtils
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil
import com.quarevex.sdk.widgets.CompatNestedScrollView

/**
 * Receives presenter callbacks as IRelySchoolView and spinner choices as a SpinnerPopupListener.
 */
class RelySchoolActivity : BaseMVPCompatActivity<IRelySchoolPresenter>(), IRelySchoolView, SpinnerPopup.SpinnerPopupListener {

    private var url = "http://scores.example/score/university"
    /**
     * Set by vList and sent as "pageid" on each request; it is reset to 0 whenever the filters
     * change.
     */
    private var pageid = 0
    private lateinit var spinnerPopup: SpinnerPopup
    /**
     * The same list instance is handed to dataAdapter, so every addAll or clear here is what the
     * adapter renders after a notify.
     */
    private var data: ArrayList<RelySchProItemBean> = ArrayList()
    /**
     * Indexed by position: 0 is year, 1 is type, 2 is batch, matching the indices the spinners
     * pass to the popup.
     */
    private var filterData: List<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
    private lateinit var filterAdapter: RelySchProFilterAdapter
    /**
     * The query parameters reused by every pList call, so a load-more request repeats the last
     * chosen filters.
     */
    private var map: HashMap<String, String> = HashMap()

    /**************      View操作区       */
    override fun initView(savedInstanceState: Bundle?) {
        spinnerPopup = SpinnerPopup.newInstance(this)
        spinnerPopup.setShowListener(this)
        initDrawer()
        initText()
        initRecyle()
        // Asks the presenter for filter groups; the reply arrives later in vFilter and vTabText.
        mPresenter.pFilter(url, "2")
    }

    /**************      逻辑区操作       */
    override fun vTabText(menu: List<SelectListBean>) {
        setText(menu)
    }

    override fun vFilter(data: ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>) {
        filterData = data
        this.map = map
    }

    /**
     * Three cases: a non-empty page is appended and the footer is marked complete; an empty page
     * after earlier results ends load-more; an empty first page shows the empty view.
     */
    override fun vList(list: List<RelySchProItemBean>, pageid: Int) {
        this.pageid = pageid
        if (!list.isEmpty()) {
            data.addAll(list)
            dataAdapter.loadMoreComplete()
        } else if (data.size > 0) {
            dataAdapter.loadMoreEnd()
        } else {
            dataAdapter.emptyView = RecyclerUtils.EmptyView(this, findViewById(R.id.rely_school_list))
        }
        dataAdapter.notifyDataSetChanged()
    }

    /**
     * Any spinner choice restarts from page 0 with an empty list before the new request is sent.
     */
    override fun onSelected(view: SpinnerCheckView, filterItemBean: FilterItemBean, deful: Boolean) {
        pageid = 0
        data.clear()
        dataAdapter.notifyDataSetChanged()
        if (view == findViewById<SpinnerCheckView>(R.id.rely_school_yers)) {
            findViewById<SpinnerCheckView>(R.id.rely_school_yers).text = filterItemBean.desc
            // 按年份更新类型与批次数据
            setLevel(filterItemBean.desc)
            // Year is sent by its title, while type and batch below are sent by id.
            map["year"] = filterItemBean.title
            findViewById<SpinnerCheckView>(R.id.rely_school_type).text = filterData[1].subList[0].desc
            map["type_id"] = filterData[1].subList[0].id
            findViewById<SpinnerCheckView>(R.id.rely_school_level).text = filterData[2].subList[0].desc
            map["batch_id"] = filterData[2].subList[0].id
        } else if (view == findViewById<SpinnerCheckView>(R.id.rely_school_type)) {
            findViewById<SpinnerCheckView>(R.id.rely_school_type).text = filterItemBean.desc
            map["type_id"] = filterItemBean.id
        } else if (view == findViewById<SpinnerCheckView>(R.id.rely_school_level)) {
            findViewById<SpinnerCheckView>(R.id.rely_school_level).text = filterItemBean.desc
            map["batch_id"] = filterItemBean.id
        }
        // pageid was reset to 0 above, so this requests the first page for the new filters.
        map["pageid"] = pageid.toString()
        mPresenter.pList(url, map)
    }

    /**
     * Replaces the type and batch groups with the entries stored for the given year, read through
     * RelyDBUtils.
     */
    private fun setLevel(year: String) {
        val types: List<FilterItemBean> = RelyDBUtils.getRelySchPro(year, "2", "school")
        val batches: List<FilterItemBean> = RelyDBUtils.getRelySchPro(year, "3", "school")

        filterData[1].subList = types
        // A group can expand only when it holds more entries than its minCount; for example, 8
        // types against a minCount of 6 enables expanding.
        if (types.size > filterData[1].minCount) {
            filterData[1].isEnableExpand = true
        } else {
            filterData[1].isEnableExpand = false
        }
        filterData[2].subList = batches

        if (batches.size > filterData[2].minCount) {
            filterData[2].isEnableExpand = true
        } else {
            filterData[2].isEnableExpand = false
        }
    }

    /**************      自定义控件操作区       */
    private fun initRecyle() {
        val recyclerView = findViewById<RecyclerView>(R.id.rely_school_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The click position indexes data directly, which works because the adapter renders that
        // same list.
        dataAdapter.setOnItemClickListener { _, _, i ->
            val bundle = Bundle()
            bundle.putString("school_id", data[i].school_id)
            startNewActivity(SchoolDetailsActivity::class.java, bundle);
        }
        // Load-more reuses the current map with the pageid that vList last stored.
        dataAdapter.setOnLoadMoreListener({
            map["pageid"] = pageid.toString()
            mPresenter.pList(url, map)
        }, findViewById(R.id.rely_school_list))
        dataAdapter.setEnableLoadMore(true);
        recyclerView.adapter = dataAdapter
        dataAdapter.notifyDataSetChanged()
    }

    /**
     * Created during construction; it can use data only because that property is declared, and so
     * initialized, earlier in the class.
     */
    var dataAdapter: BaseQuickAdapter<*, *> = object : BaseCompatAdapter<RelySchProItemBean, BaseViewHolder>(R.layout.item_rely_school, data) {
        override fun convert(helper: BaseViewHolder, item: RelySchProItemBean) {
            // Alternates row colours: even positions are white and odd positions use s_f9f9f9.
            if (helper.adapterPosition % 2 == 0) {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.white);
            } else {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.s_f9f9f9);
            }
            helper.setText(R.id.item_rely_school_name, item.school_name)
                    .setText(R.id.item_rely_school_address, item.local_province_name)
                    .setText(R.id.item_rely_school_aver, item.average)
                    .setText(R.id.item_rely_school_low, item.min)
                    .setText(R.id.item_rely_school_vince, item.proscore)
        }
    }

    private fun initDrawer() {
        SoftHideKeyBoardUtil.assistActivity(this)
        filterAdapter = DrawerRelyUtils.initSchProAdapter(this, findViewById(R.id.drawer_list), "2")
        DrawerRelyUtils.initDrawer(findViewById(R.id.rely_school_root), filterAdapter)
        // 外部监听
        DrawerRelyUtils.initXSelect(findViewById(R.id.drawer_input), findViewById(R.id.drawer_reset), findViewById(R.id.drawer_deter), findViewById(R.id.drawer_scroll))
        findViewById<ChineseLimitEditText>(R.id.drawer_input).setHint("请输入院校名称")
        // Reset checks only the first entry of every drawer group and scrolls the drawer back to
        // the top; no request is sent until confirm.
        findViewById<TextView>(R.id.drawer_reset).setOnClickListener {
            for (filterListBean in filterAdapter.data) {
                for (i in 0 until filterListBean.subList.size) {
                    filterListBean.subList[i].setIsCheck(i == 0)
                }
            }
            filterAdapter.notifyDataSetChanged()
            findViewById<CompatNestedScrollView>(R.id.drawer_scroll).smoothScrollTo(0, 0)
        }

        // Confirm rebuilds the whole query from the drawer: indices 0 to 3 of the selection give
        // year, type, batch and province, and the typed text gives the keyword.
        findViewById<TextView>(R.id.drawer_deter).setOnClickListener { view: View? ->
            pageid = 0
            map.clear()
            data.clear()
            val selectFilterItemBean = filterAdapter.selectFilterItemBean
            // The !! operators assume every one of the four groups has a selected item.
            map["year"] = selectFilterItemBean[0]!!.item!!.title
            map["type_id"] = selectFilterItemBean[1]!!.item!!.id
            map["batch_id"] = selectFilterItemBean[2]!!.item!!.id
            map["province_id"] = selectFilterItemBean[3]!!.item!!.id
            map["keyword"] = findViewById<ChineseLimitEditText>(R.id.drawer_input).text.toString()
            map["pageid"] = pageid.toString()
            mPresenter.pList(url, map)
            findViewById<RecyclerView>(R.id.rely_school_list).scrollToPosition(0)
            //数据恢复
            filterData = ListUtils.deepCopy(filterAdapter.data)
            //重置底部栏目
            setText(selectFilterItemBean)
            // Hides any open spinner popup before handing the root to DrawerRelyUtils.setDrawer.
            drawer()
        }
    }

    private fun initText() {
        setTitle(ResourcesUtils.getString(R.string.rely_school_title))
        setLeft(R.mipmap.ic_arrow_back_white) { onBackPressedSupport() }
        XSelectUtils.setClickHint(findViewById<SpinnerCheckView>(R.id.rely_school_yers), object : XSelectUtils.Throttle {
            override fun onClick() {
                // The third argument is the filterData index of the group to list, here the years.
                spinnerPopup.setData(findViewById(R.id.rely_school_yers), filterData,0)
            }
        })
        XSelectUtils.setClickHint(findViewById<SpinnerCheckView>(R.id.rely_school_type), object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(findViewById(R.id.rely_school_type), filterData,1)
            }
        })
        XSelectUtils.setClickHint(findViewById<SpinnerCheckView>(R.id.rely_school_level), object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(findViewById(R.id.rely_school_level), filterData,2)
            }
        })
        XSelectUtils.setClickHint(findViewById<FilterView>(R.id.rely_school_filter), object : XSelectUtils.Throttle {
            override fun onClick() {
                // Passes filterData through DrawerInterface.isExpand before giving it to the
                // drawer adapter, then shows the drawer.
                filterAdapter.setData(DrawerInterface.isExpand(filterData))
                drawer()
            }
        })
    }

    /**
     * Expects at least three entries, each with a non-null item, in year, type and batch order.
     */
    private fun setText(list: List<SelectListBean>) {
        findViewById<SpinnerCheckView>(R.id.rely_school_yers)
                .setText(list[0].item!!.desc)
        findViewById<SpinnerCheckView>(R.id.rely_school_type)
                .setText(list[1].item!!.desc)
        findViewById<SpinnerCheckView>(R.id.rely_school_level)
                .setText(list[2].item!!.desc)
    }

    private fun drawer() {
        disPop()
        DrawerRelyUtils.setDrawer(findViewById(R.id.rely_school_root))
    }

    private fun disPop() {
        if (spinnerPopup.isShowing) {
            // The out animation is set before dismissing, so the popup does not close without it.
            spinnerPopup.setOutAnim()
            spinnerPopup.dismiss()
        }
    }

    /**
     * Back first closes the popup; when it is not showing and the drawer is reported open, nothing
     * further happens here, and otherwise the default back action runs.
     */
    override fun onBackPressedSupport() {
        if (spinnerPopup.isShowing) {
            spinnerPopup.dismiss()
        } else if (!DrawerRelyUtils.isDrawerOpen(findViewById(R.id.rely_school_root))) {
            super.onBackPressedSupport()
        }
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return RelySchProPresenter.newInstance()
    }

    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        // Gives the drawer's bar view the same status bar height that the base class uses.
        DrawerRelyUtils.setBar(findViewById(R.id.drawer_bar), height)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rely_school
    }

}
