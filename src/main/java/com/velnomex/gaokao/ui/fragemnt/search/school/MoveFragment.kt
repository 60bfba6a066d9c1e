/*
 * Shows a paged list of schools, filtered through two spinner popups and a side drawer of filter
 * groups, and sends the current parameter map and page index to the presenter. The presenter's
 * vMenu supplies the filter groups, which are kept here and handed to the host activity's drawer
 * as deep copies. deterClick rebuilds the map from the drawer's checked options and restarts at
 * page 0. vList appends each page and drives the adapter's load-more state, while load-more and
 * error retry resend the same map and page.
 */
package com.velnomex.gaokao.ui.fragemnt.search.school

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.main.SencdAdapter
import com.velnomex.gaokao.contract.main.SencdContract
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.presenter.main.SencdPresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.ui.activity.search.school.MoveSchoolActivity
import com.velnomex.gaokao.ui.widget.FilterView
import com.velnomex.gaokao.ui.widget.SpinnerPopup
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseRecycleFragment
import com.quarevex.sdk.utils.ListUtils

class MoveFragment : BaseRecycleFragment<SencdContract.ISencdPresenter>(), SencdContract.ISencdView, DrawerInterface.onDrawerClick, SpinnerPopup.SpinnerPopupListener {
    override fun showLoading() {}

    companion object {
        fun newInstance(): MoveFragment {
            val args = Bundle()
            val fragment = MoveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var spinnerPopup: SpinnerPopup
    override fun getLayoutId() = R.layout.fragment_move_school

    /**
     * Backing list passed to the adapter at construction, so every clear or addAll here must be
     * followed by notifyDataSetChanged.
     */
    private var arrlist: MutableList<SchoolBean> = mutableListOf()
    /**
     * Page index sent with the next pList call; reset to 0 for a new filter and otherwise replaced
     * by the value vList receives.
     */
    private var pageid: Int = 0
    /**
     * Request parameters: school_type, type and province_id, plus one key per checked group-2 item
     * id mapped to "1"; vMap can replace the whole map.
     */
    private var map = hashMapOf<String, String>()

    /**
     * Filter groups as last confirmed; the spinners read from it directly, while the drawer only
     * ever gets deep copies, so drawer edits reach this list only through deterClick.
     */
    private var menuList: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> = mutableListOf()
    private var adapter = SencdAdapter(R.layout.item_sencd, arrlist)

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        initWidget()

    }

    /**
     * The menu is requested on lazy init, not in initUI, so initWidget has already wired the
     * views.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        mPresenter.pMenu()

    }


    override fun resetClick() {

        (mActivity as MoveSchoolActivity).resetClick()
    }

    /**
     * For groups 0, 1 and 3 every checked option writes the same key, so the last one wins; for
     * example a group-0 option with id 5 gives map["school_type"] = "5" and relabels the level
     * spinner.
     */
    override fun deterClick(list: List<FilterListBean<FilterTitleBean, FilterItemBean>>) {
        map.clear()
        arrlist.clear()
        adapter.notifyDataSetChanged()
        list.forEach {
            if (it.groupDao._ID == 0) {

                it.groupDao.mCheckOption?.forEach { filterItemBean ->

                    view!!.findViewById<SpinnerCheckView>(R.id.move_school_level).setText(filterItemBean.desc)
                    map["school_type"] = filterItemBean.id.toString()


                }
            }

            if (it.groupDao._ID == 1) {
                it.groupDao.mCheckOption?.forEach { filterItemBean ->
                    view!!.findViewById<SpinnerCheckView>(R.id.move_school_type).setText(filterItemBean.desc)
                    map["type"] = filterItemBean.id.toString()


                }

            }

            if (it.groupDao._ID == 2) {
                it.groupDao.mCheckOption?.forEach { filterItemBean ->
                    map[filterItemBean.id] = "1"
                }

            }

            if (it.groupDao._ID == 3) {

                it.groupDao.mCheckOption?.forEach { filterItemBean ->
                    map["province_id"] = filterItemBean.id.toString()
                }

            }

        }

        // Restart from the first page, since arrlist was cleared above.
        pageid = 0
        (mActivity as MoveSchoolActivity).setDrawer()

        // Keeps a copy of the drawer's confirmed state so later unconfirmed drawer edits don't
        // change menuList.
        this.menuList = ListUtils.deepCopy((mActivity as MoveSchoolActivity).adapter.data)
        mPresenter.pList(map, pageid)
    }


    override fun initStatusBar(height: Int) {


        setStatusHeight(height)
    }

    /**
     * The fragment keeps the original list and the drawer gets its own copy, so checking items in
     * the drawer leaves menuList untouched.
     */
    override fun vMenu(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>) {
        this.menuList = data
        (mActivity as MoveSchoolActivity).setDrawerData(ListUtils.deepCopy(data), this)


    }

    /**
     * A non-empty page is appended and load-more marked complete; an empty page shows the empty
     * view when nothing is listed yet, or ends load-more when results already exist.
     */
    override fun vList(list: List<SchoolBean>, pageid: Int) {
        this.pageid = pageid
        if (list.isNotEmpty()) {
            arrlist.addAll(list)
            adapter.notifyDataSetChanged()
            adapter.loadMoreComplete()
        } else {
            if (arrlist.isEmpty()) {
                adapter.setEmptyView(emptyView)
            } else {
                adapter.loadMoreEnd()
            }
        }
        // Also closes the progress dialog opened by onErrorViewClick.
        hideWaitDialog()

    }

    override fun vTab(level: String, type: String) {
        view!!.findViewById<SpinnerCheckView>(R.id.move_school_level).setText(level)
        view!!.findViewById<SpinnerCheckView>(R.id.move_school_type).setText(type)

    }

    override fun vMap(map: HashMap<String, String>) {
        this.map = map
    }

    override fun initPresenter(): BasePresenter<*, *> = SencdPresenter.newInstance()


    private fun initWidget() {

        spinnerPopup = SpinnerPopup.newInstance(mActivity)

        spinnerPopup.setShowListener(this)


        // The level spinner opens the popup on group index 0 of menuList, the type spinner on
        // index 1.
        XSelectUtils.setClickHint(view!!.findViewById<SpinnerCheckView>(R.id.move_school_level), object : XSelectUtils.Throttle {
            override fun onClick() {


                spinnerPopup.setData(view!!.findViewById<SpinnerCheckView>(R.id.move_school_level), menuList, 0)

            }

        })
        XSelectUtils.setClickHint(view!!.findViewById<SpinnerCheckView>(R.id.move_school_type), object : XSelectUtils.Throttle {
            override fun onClick() {

                spinnerPopup.setData(view!!.findViewById<SpinnerCheckView>(R.id.move_school_type), menuList, 1)
            }

        })
        // Gives the drawer adapter menuList before initMenu passes it a fresh deep copy.
        XSelectUtils.setClickHint(view!!.findViewById<FilterView>(R.id.move_school_filter), object : XSelectUtils.Throttle {
            override fun onClick() {
                (mActivity as MoveSchoolActivity).adapter.setData(menuList)

                initMenu()

            }

        })
        view!!.findViewById<RecyclerView>(R.id.move_school_list).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        // Opens details for the school at the clicked position, read from arrlist.
        adapter.setOnItemClickListener { adapter, view, position ->



            val beanBundle = Bundle()
            beanBundle.putString("school_id", arrlist[position].school_id)
            startNewActivity(SchoolDetailsActivity::class.java, beanBundle)
        }


        // Asks for the next page with the current map and the pageid last stored by vList or a
        // reset.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {


                mPresenter.pList(map, pageid)

            }


        }, view!!.findViewById<RecyclerView>(R.id.move_school_list))
        adapter.setEnableLoadMore(true)

        view!!.findViewById<RecyclerView>(R.id.move_school_list).adapter = adapter
        adapter.notifyDataSetChanged()

    }

    /**
     * With no menu loaded yet this only requests it; the drawer is opened only when menuList
     * already has groups.
     */
    private fun initMenu() {
        disPop()
        if (menuList.size > 0) {
            (mActivity as MoveSchoolActivity).setDrawerData(ListUtils.deepCopy(menuList), this)
            (mActivity as MoveSchoolActivity).setDrawer()

        } else {
            mPresenter.pMenu()
        }
    }

    /**
     * Runs the popup's out animation before dismissing it, and does nothing when it is hidden.
     */
    fun disPop() {
        if (spinnerPopup.isShowing) {

            spinnerPopup.setOutAnim()
            spinnerPopup.dismiss()
        }
    }

    /**
     * While the popup is showing, back only closes it and the event is consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        if (spinnerPopup.isShowing) {

            spinnerPopup.dismiss()
            return true

        }

        return super.onBackPressedSupport()
    }

    /**
     * Retries the same page with the same filters, behind a progress dialog.
     */
    override fun onErrorViewClick(view: View) {


        showProgressDialog("")
        mPresenter.pList(map, pageid)
    }

    /**
     * Any spinner other than the level view is treated as the type spinner.
     */
    override fun onSelected(v: SpinnerCheckView, bean: FilterItemBean, deful: Boolean) {


        if (v == view!!.findViewById<SpinnerCheckView>(R.id.move_school_level)) {
            map["school_type"] = bean.id
            view!!.findViewById<SpinnerCheckView>(R.id.move_school_level).setText(bean.desc)

        } else {
            map["type"] = bean.id
            view!!.findViewById<SpinnerCheckView>(R.id.move_school_type).setText(bean.desc)

        }
        // A spinner change starts a new query, so the list is emptied and paging resets to 0.
        arrlist.clear()
        adapter.notifyDataSetChanged()

        pageid = 0
        mPresenter.pList(map, pageid)
    }
}
