/*
 * Shows a paged list of per-school professional score rows, filtered by year, type, batch and,
 * from the side drawer, province and keyword. initView sets up the spinner popup, the drawer, the
 * header texts and the list, then asks the presenter for filter options; the presenter answers
 * through vFilter, vTabText and vList. The header spinners, the drawer's confirm button and
 * load-more all edit the shared `map` and call pList with it. The first two reset `pageid` and
 * clear `data` before calling pList, while load-more only advances the page. In filterData,
 * indices 0, 1 and 2 are the year, type and batch groups.
 */
package com.velnomex.gaokao.ui.activity.rely

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.adapter.filter.RelySchProFilterAdapter
import com.velnomex.gaokao.contract.rely.RelySchProContract
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelySchPro.RelySchProItemBean
import com.velnomex.gaokao.presenter.rely.RelySchProPresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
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
import kotlinx.android.synthetic.main.activity_rely_profession.*

class RelyProfessionActivity : BaseMVPCompatActivity<RelySchProContract.IRelySchoolPresenter>(), RelySchProContract.IRelySchoolView, SpinnerPopup.SpinnerPopupListener {


    // Page number sent as "pageid". It is set back to 0 for each new query and otherwise takes the
    // value the presenter hands to vList, so load-more asks for whatever page the last response
    // pointed to.
    private var pageid: Int = 0
    lateinit var filterAdapter: RelySchProFilterAdapter
    private lateinit var spinnerPopup: SpinnerPopup
    private var url = "http://school.example/score/special"
    // The same list object is passed to dataAdapter's constructor, so clearing or adding here and
    // then calling notifyDataSetChanged changes what the list shows.
    private var data: ArrayList<RelySchProItemBean> = ArrayList()
    private var filterData: List<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
    // Query parameters for pList. vFilter replaces it with the presenter's map, and it is then
    // edited in place by the spinners, the drawer and load-more.
    private var map: HashMap<String, String> = HashMap()

    override fun getLayoutId(): Int {
        return R.layout.activity_rely_profession
    }

    override fun initView(savedInstanceState: Bundle?) {
        spinnerPopup = SpinnerPopup.newInstance(this)
        spinnerPopup.setShowListener(this)
        initDrawer()
        initText()
        initRecyle()
        // The options and the first labels arrive later through the view callbacks, so filterData
        // stays empty until vFilter runs.
        mPresenter.pFilter(url, "1")
    }

    override fun vTabText(menu: List<SelectListBean>) {
        setText(menu)
    }

    override fun vFilter(data: ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>, map: HashMap<String, String>) {
        filterData = data
        this.map = map
    }

    // Appends one page. An empty page means two different things: after 40 rows it ends load-more
    // with loadMoreEnd, but as the first response it shows the empty view instead.
    override fun vList(list: List<RelySchProItemBean>, pageid: Int) {
        this.pageid = pageid
        if (list.isNotEmpty()) {
            this.data.addAll(list)
            dataAdapter.loadMoreComplete()
        } else {
            if (data.size > 0) {
                dataAdapter.loadMoreEnd()
            } else {
                dataAdapter.emptyView = RecyclerUtils.EmptyView(this, rely_profession_list)
            }
        }
        this.hideWaitDialog()
        dataAdapter.notifyDataSetChanged()
    }


    // Called when an option is picked in the spinner popup
    override fun onSelected(view: SpinnerCheckView, filterItemBean: FilterItemBean, deful: Boolean) {
        // Each spinner pick starts a new query from page 0 and drops the old rows first, so pages
        // from two filter sets are never mixed.
        pageid = 0
        data.clear()
        dataAdapter.notifyDataSetChanged()
        // A new year reloads the type and batch lists for that year and resets both to their first
        // entry. This keeps the query from pairing the new year with ids picked from the old
        // year's lists. Note that year is sent as the item's title, while type and batch are sent
        // as ids.
        if (view == rely_profession_years) {
            rely_profession_years.text = filterItemBean.desc
            setLevel(filterItemBean.desc)
            map["year"] = filterItemBean.title
            rely_profession_type.text = filterData[1].subList[0].desc
            map["type_id"] = filterData[1].subList[0].id
            rely_profession_level.text = filterData[2].subList[0].desc
            map["batch_id"] = filterData[2].subList[0].id
        } else if (view == rely_profession_type) {
            rely_profession_type.text = filterItemBean.desc
            map["type_id"] = filterItemBean.id
        } else if (view == rely_profession_level) {
            rely_profession_level.text = filterItemBean.desc
            map["batch_id"] = filterItemBean.id
        }
        map["pageid"] = pageid.toString()
        mPresenter.pList(url, map)
    }

    // Replaces the type (1) and batch (2) option lists from the local database. A group is made
    // expandable only when it has more items than its minCount: with minCount 6, 8 types expand
    // and 6 do not.
    private fun setLevel(year: String) {
        val types = RelyDBUtils.getRelySchPro(year, "2", "profess")
        val batches = RelyDBUtils.getRelySchPro(year, "3", "profess")
        filterData[1].subList = types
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

    var dataAdapter: BaseQuickAdapter<*, *> = object : BaseCompatAdapter<RelySchProItemBean, BaseViewHolder>(R.layout.item_rely_profession, data) {

        override fun convert(helper: BaseViewHolder, item: RelySchProItemBean) {
            // Rows alternate backgrounds by adapter position: even positions are white and odd
            // positions use the s_f9f9f9 colour.
            if (helper.adapterPosition % 2 == 0) {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.white)
            } else {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.s_f9f9f9)
            }
            helper.setText(R.id.item_rely_profession_school, item.school_name)
            helper.setText(R.id.item_rely_profession_sAddress, item.local_province_name)
            helper.setText(R.id.item_rely_profession_name, item.spname)
            helper.setText(R.id.item_rely_profession_aver, item.average)
            helper.setText(R.id.item_rely_profession_low, item.min)
        }
    }

    private fun initRecyle() {
        rely_profession_list.layoutManager = LinearLayoutManager(this)
        // The click position indexes `data` directly, which works because the adapter displays
        // that same list.
        dataAdapter.setOnItemClickListener { _, _, i ->
            val bundle = Bundle()
            bundle.putString("school_id", data[i].school_id)
            startNewActivity(SchoolDetailsActivity::class.java, bundle)
        }
        //更多数据
        dataAdapter.setOnLoadMoreListener({
            // Load-more keeps every current filter and only updates the page number.
            map["pageid"] = pageid.toString()
            mPresenter.pList(url, map)
        }, rely_profession_list)
        dataAdapter.setEnableLoadMore(true)
        rely_profession_list.adapter = dataAdapter
        dataAdapter.notifyDataSetChanged()
    }
    private fun initDrawer() {
        SoftHideKeyBoardUtil.assistActivity(this)
        filterAdapter = DrawerRelyUtils.initSchProAdapter(this, drawer_list, "1")
        DrawerRelyUtils.initDrawer(rely_profession_root, filterAdapter)
        DrawerRelyUtils.initXSelect(drawer_input, drawer_reset, drawer_deter, drawer_scroll)
        drawer_input.hint = "请输入院校/专业名称"
        // Reset only moves each drawer group's check back to its first item and scrolls to the
        // top. No query is sent until the confirm button is pressed.
        drawer_reset.setOnClickListener {
            filterAdapter.data.forEach {
                it.subList.forEachIndexed { index, itemBean ->
                    itemBean.isCheck = index == 0
                }
            }
            filterAdapter.notifyDataSetChanged()
            drawer_scroll.smoothScrollTo(0, 0)
        }
        // Confirm rebuilds the query from scratch from the drawer's four selections, in order year
        // title, type id, batch id and province id, plus the typed keyword. It then shows a
        // loading view while the request runs.
        drawer_deter.setOnClickListener {
            pageid = 0
            map.clear()
            data.clear()
            dataAdapter.notifyDataSetChanged()
            val select = filterAdapter.selectFilterItemBean
            map["year"] = select[0].item.title
            map["type_id"] = select[1].item.id
            map["batch_id"] = select[2].item.id
            map["province_id"] = select[3].item.id
            map["keyword"] = drawer_input.text.toString()
            map["pageid"] = pageid.toString()
            dataAdapter.emptyView = RecyclerUtils.LoadingView(this, rely_profession_list)
            mPresenter.pList(url, map)
            // The deep copy lets the header spinners offer the drawer's options without sharing
            // objects with the drawer adapter, so later drawer edits don't change filterData
            // before the next confirm.
            filterData = ListUtils.deepCopy(filterAdapter.data)
            setText(select)
            openDrawer()
        }
    }

    private fun initText() {
        setTitle(ResourcesUtils.getString(R.string.rely_profession_title))
        setLeft(R.mipmap.ic_arrow_back_white, View.OnClickListener {
            onBackPressedSupport()
        })
        XSelectUtils.setClickHint(rely_profession_years, object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(rely_profession_years, filterData, 0)
            }
        })
        XSelectUtils.setClickHint(rely_profession_type, object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(rely_profession_type, filterData, 1)
            }
        })
        XSelectUtils.setClickHint(rely_profession_level, object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(rely_profession_level, filterData, 2)
            }
        })
        XSelectUtils.setClickHint(rely_profession_filter, object : XSelectUtils.Throttle {
            override fun onClick() {
                // The drawer is refilled from filterData each time it opens, so any unconfirmed
                // edits from an earlier opening are dropped.
                filterAdapter.setData(DrawerInterface.isExpand(filterData))
                openDrawer()
            }
        })

    }

    // Expects at least three entries, in the order year, type and batch.
    private fun setText(list: List<SelectListBean>) {
        rely_profession_years.text = list[0].item.desc
        rely_profession_type.text = list[1].item.desc
        rely_profession_level.text = list[2].item.desc
    }

    private fun openDrawer() {
        // Closes the spinner popup first so it does not stay on screen over the drawer.
        disPop()
        DrawerRelyUtils.setDrawer(rely_profession_root)
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return RelySchProPresenter.newInstance()
    }

    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        DrawerRelyUtils.setBar(drawer_bar, height)
    }

    private fun disPop() {
        if (spinnerPopup.isShowing) {
            spinnerPopup.setOutAnim()
            spinnerPopup.dismiss()
        }
    }

    override fun onBackPressedSupport() {
        // Back first closes an open popup. While the drawer is open, back is consumed and the
        // activity stays. Only when neither is showing does it fall through to the default
        // behaviour.
        if (spinnerPopup.isShowing) {
            spinnerPopup.dismiss()
            return
        } else if (DrawerRelyUtils.isDrawerOpen(rely_profession_root)) {
            return
        }
        super.onBackPressedSupport()

    }
}
