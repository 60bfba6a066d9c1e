/*
 * Shows a paged list of rely address records (province, year, type, batch, average) and lets the
 * user narrow it through three spinner pickers and a side drawer of filter groups. The presenter
 * first delivers the filter groups and a request map through vFilter. After that, each pick in
 * onSelected, or each confirm in the drawer, rewrites that shared map, clears the list and calls
 * pList. Results come back through vList, which appends them and drives the adapter's load-more
 * state. The map, filterData, year, pro and pageid are shared by all these paths, so vFilter must
 * have run before any picker, drawer or load-more callback touches them.
 */
package com.velnomex.gaokao.ui.activity.rely

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.adapter.filter.RelyAddrFilterAdapter
import com.velnomex.gaokao.contract.rely.RelyAddressContract
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.filter.SelectListBean
import com.velnomex.gaokao.model.bean.rely.RelyAddress
import com.velnomex.gaokao.presenter.rely.RelyAddressPresenter
import com.velnomex.gaokao.ui.widget.SpinnerPopup
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.DrawerRelyUtils
import com.velnomex.gaokao.utils.RelyDBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.utils.ListUtils
import com.quarevex.sdk.utils.ResourcesUtils
import kotlinx.android.synthetic.main.activity_rely_address.*

class RelyAddressActivity : BaseMVPCompatActivity<RelyAddressContract.IRelyAddressPresenter>(),RelyAddressContract.IRelyAddressView,SpinnerPopup.SpinnerPopupListener {



    //弹框筛选
    private lateinit var spinnerPopup: SpinnerPopup
    // Filter groups addressed by index: 0 year, 1 province, 2 type, 3 batch, as read in vFilter,
    // setLevel3 and the drawer confirm handler. It is empty until vFilter replaces it.
    private var filterData: List<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()

    lateinit var filterAdapter: RelyAddrFilterAdapter
    // Request parameters for pList, assigned in vFilter and then changed in place by selections
    // and load-more; reading it before vFilter throws UninitializedPropertyAccessException.
    lateinit var map: HashMap<String, String>

    // Holds the title of the chosen year item, while pro holds the id of the chosen province item;
    // both are sent as year and province_id.
    private var year:String=""
    private var pro:String=""
    // Page to request next, as last reported by vList.
    private var pageid:Int=0


    // Backing list shared with dataAdapter; it is cleared on each new query and appended to by
    // vList.
    private var data: ArrayList<RelyAddress.ItemBean> = ArrayList()
    private val dataAdapter = object : BaseCompatAdapter<RelyAddress.ItemBean, BaseViewHolder>(
        R.layout.item_rely_address,
        data
    ) {
        override fun convert(helper: BaseViewHolder, item: RelyAddress.ItemBean) {
            // Alternates row shading by adapter position: even rows get white and odd rows
            // s_f9f9f9, so position 3 is shaded s_f9f9f9.
            if (helper.adapterPosition % 2 == 0) {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.white)
            } else {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.s_f9f9f9)

            }
            helper.setText(R.id.item_rely_address, item.province_name)
            helper.setText(R.id.item_rely_address_years, item.year)
            helper.setText(R.id.item_rely_address_type, item.type_name)
            helper.setText(R.id.item_rely_address_level, item.batch_name)
            helper.setText(R.id.item_rely_address_fraction, item.average)


        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rely_address
    }

    // The popup is created before initText wires the handlers that use it, and initRecyle runs
    // last because it starts the pFilter request.
    override fun initView(savedInstanceState: Bundle?) {
        setTitle(ResourcesUtils.getString(R.string.rely_address_title))
        setLeft(R.mipmap.ic_arrow_back_white, View.OnClickListener {
            onBackPressedSupport()
        })
        spinnerPopup= SpinnerPopup.newInstance(this)
        spinnerPopup.setShowListener(this)
        initDrawer()
        initText()
        initRecyle()
    }

    // type_id and batch_id are emptied on every pick, so a year or province change drops any
    // earlier type choice, and a type pick sends only its own type id. The list is then cleared
    // and page 0 requested with the current year and province.
    override fun onSelected(view: SpinnerCheckView, filterItemBean: FilterItemBean, deful: Boolean) {
        map.put("type_id","")
        map.put("batch_id","")
        when(view){
            rely_address_years->{
                rely_address_years.text=filterItemBean.desc
                year=filterItemBean.title

                    // Type and batch options depend on both year and province, so they are
                    // reloaded after either changes.
                    setLevel3(year,pro)


            }
            rely_address_type->{
                rely_address_type.text=filterItemBean.desc
                map.put("type_id",filterItemBean.id)

            }
            rely_address_address->{
                rely_address_address.text=filterItemBean.desc
                pro=filterItemBean.id

                setLevel3(year,pro)


            }

        }
        // Clearing before the request lets vList append the fresh first page to an empty list.
        data.clear()
        dataAdapter.notifyDataSetChanged()
        map.put("year",year)
        map.put("province_id",pro)
        map.put("pageid", "0")
        mPresenter.pList(map)
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return RelyAddressPresenter.newInstance()
    }

    override fun vTabText(menu: List<SelectListBean>) {

        setText(menu)

    }

    // Expects at least two groups, each with at least one item: the default year is the first
    // title in group 0 and the default province the first id in group 1. No list request is made
    // here.
    override fun vFilter(
        data: List<FilterListBean<FilterTitleBean, FilterItemBean>>,
        map: HashMap<String, String>
    ) {
        filterData=data
        this.map=map
        year=data[0].subList[0].title
        pro=data[1].subList[0].id

    }

    // A non-empty page is appended and load-more marked complete; an empty page with rows already
    // shown ends load-more; an empty page on an empty list shows view_empty, as when the first
    // query returns nothing.
    override fun vList(list: List<RelyAddress.ItemBean>, pageid: Int) {
        this.pageid=pageid
        if (list.isNotEmpty()){
            data.addAll(list)
            dataAdapter.loadMoreComplete()
        }else{
            if (data.size>0){
                //加载全部
                dataAdapter.loadMoreEnd()
            }else{
                dataAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty,rely_address_list,false))

            }
        }
        dataAdapter.notifyDataSetChanged()
    }


    private fun initDrawer() {
        filterAdapter = DrawerRelyUtils.initAddressAdapter(this, drawer_list)
        DrawerRelyUtils.initDrawer(rely_address_root, filterAdapter)
        DrawerRelyUtils.initXSelect(drawer_input, drawer_reset, drawer_deter, drawer_scroll)
        drawer_input.visibility=View.GONE
        drawer_input_layout.visibility=View.GONE
        // Reset checks only the first item of every group and unchecks the rest, in the drawer
        // adapter alone; filterData and map stay as they were until confirm.
        drawer_reset.setOnClickListener(object : View.OnClickListener {


            override fun onClick(view: View) {



                    filterAdapter.data.map {
                        it.subList.forEachIndexed { index, filterItemBean ->
                            filterItemBean.isCheck=index==0


                        }
                    }
                    filterAdapter.notifyDataSetChanged()
                    drawer_scroll.smoothScrollTo(0, 0)
            }
        })

        // Confirm rebuilds the map from scratch from the selected items by group index 0 to 3 plus
        // the keyword, so selectFilterItemBean needs at least four entries. The deep copy into
        // filterData lets the spinner pickers show the confirmed state while later drawer edits
        // leave it untouched until the next confirm.
        drawer_deter.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                pageid=0
                map.clear()
                data.clear()

                var selectFilterItemBean=filterAdapter.selectFilterItemBean
                setText(selectFilterItemBean)
                map.put("year",selectFilterItemBean[0].item.title)
                map.put("province_id",selectFilterItemBean[1].item.id)
                map.put("type_id",selectFilterItemBean[2].item.id)
                map.put("batch_id",selectFilterItemBean[3].item.id)
                map.put("pageid",pageid.toString())
                map.put("keyword",drawer_input.text.toString())
                mPresenter.pList(map)
                setDrawer()
                filterData=ListUtils.deepCopy(filterAdapter.data)
                rely_address_list.scrollToPosition(0)
            }

        })

    }




    // Each header view opens the spinner popup on its group index of filterData: 0 years, 1
    // province, 2 type.
    private fun initText() {

            XSelectUtils.setClickHint(rely_address_years, object : XSelectUtils.Throttle {
                override fun onClick() {
                    spinnerPopup.setData(
                        rely_address_years,
                        filterData,
                        0
                    )

                }


            })
        XSelectUtils.setClickHint(rely_address_address, object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(
                    rely_address_address,
                    filterData,
                    1
                )

            }


        })
        XSelectUtils.setClickHint(rely_address_type, object : XSelectUtils.Throttle {
            override fun onClick() {
                spinnerPopup.setData(
                    rely_address_type,
                    filterData,
                    2
                )

            }


        })
        XSelectUtils.setClickHint(rely_address_filter, object : XSelectUtils.Throttle {
            override fun onClick() {
                // The drawer is loaded from filterData each time it opens, so unconfirmed drawer
                // edits are discarded.
                filterAdapter.setData(DrawerInterface.isExpand(filterData))
                setDrawer()
            }


        })

    }

    private fun initRecyle() {
        //布局
        rely_address_list.layoutManager = LinearLayoutManager(this)

        dataAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int
            ) {

            }

        })
        // Load-more resends the same map with the pageid from the last vList, keeping the current
        // filters.
        dataAdapter.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                map.put("pageid",pageid.toString())
                mPresenter.pList(map)
            }

        },rely_address_list)
        dataAdapter.setEnableLoadMore(true)
        rely_address_list.adapter = dataAdapter
        dataAdapter.notifyDataSetChanged()

        // Requested after the list is wired; the groups arrive later through vFilter.
        mPresenter.pFilter()

    }

    // Matches the drawer's spacer height to the status bar height.
    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        drawer_bar.layoutParams.height=height
    }
    // While the drawer is open the press is consumed; otherwise an open popup is dismissed, and
    // only when neither applies does default back handling run.
    override fun onBackPressedSupport() {
        if (isDrawerOpen()){

            return
        }else{
            if (spinnerPopup.isShowing){

                spinnerPopup.dismiss()
                return
            }
            super.onBackPressedSupport()
        }
    }
    // Dismisses a showing popup with its out animation before the drawer state is changed.
    fun setDrawer(){
        if (spinnerPopup.isShowing){
            spinnerPopup.setOutAnim()
            spinnerPopup.dismiss()
        }

        DrawerRelyUtils.setDrawer(rely_address_root)
    }
    fun isDrawerOpen():Boolean{
        return DrawerRelyUtils.isDrawerOpen(rely_address_root)
    }


    // Needs at least three entries: year, province and type labels in that order.
    private fun setText(menu: List<SelectListBean>) {
        rely_address_years.text=menu[0].item.desc
        rely_address_address.text=menu[1].item.desc
        rely_address_type.text=menu[2].item.desc
    }
    // Two lookups that differ only in their third argument fill group 2 (types) and group 3
    // (batches). A group can expand only when it has more items than minCount, so 5 types with
    // minCount 3 are expandable and 3 are not. The type label shows the first new type, so an
    // empty types list throws here.
    private fun setLevel3(year:String,pro:String){
        val types = RelyDBUtils.getRelyAddres_type(year, pro, "3")
        val batches = RelyDBUtils.getRelyAddres_type(year, pro, "4")
        filterData[2].subList = types
        if (types.size > filterData[2].minCount) {
            filterData[2].isEnableExpand = true
        } else {
            filterData[2].isEnableExpand = false
        }

        filterData[3].subList = batches
        if (batches.size > filterData[3].minCount) {
            filterData[3].isEnableExpand = true
        } else {
            filterData[3].isEnableExpand = false
        }
        rely_address_type.text=filterData[2].subList[0].desc

    }



}
