/*
 * Shows a paged list of schools matching a score, with a filter drawer that belongs to the host
 * activity. getBundle seeds the shared request map from the arguments, and onLazyInitView sends
 * that map to the presenter's pFilter. The presenter answers through vFilter with filter groups
 * and a replacement map, through vList with each page and the next page id, and through vYear with
 * a year label. Load-more and the drawer's confirm button both reuse the map and pageid to call
 * pList. The visibility hooks lock and unlock the activity's drawer.
 */
package com.velnomex.gaokao.ui.fragemnt.rely

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.adapter.filter.AbsTreeListAdapter
import com.velnomex.gaokao.adapter.filter.FilterAdapter
import com.velnomex.gaokao.contract.rely.RelySelectContract
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.model.bean.rely.RelySelect
import com.velnomex.gaokao.presenter.rely.RelySelectPresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.ui.activity.rely.RelySelectActivity
import com.velnomex.gaokao.ui.widget.ChineseLimitEditText
import com.velnomex.gaokao.utils.DrawerRelyUtils
import com.velnomex.gaokao.utils.GlideUtils
import com.velnomex.gaokao.utils.RecyclerUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.fragment.BaseRecycleFragment
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.widgets.CompatNestedScrollView

class RelySelectFilterFragment : BaseRecycleFragment<RelySelectContract.IRelySelectPresenter>(), RelySelectContract.IRelySelectView {

    /**
     * Next page id as returned by the last vList call, kept as a string because it is written
     * straight into the request map.
     */
    private var pageid = "0"
    /**
     * Backing list of the adapter below; it must be declared before dataAdapter, since Kotlin
     * initialises properties in order and the adapter captures this reference at construction.
     */
    private var dataList = ArrayList<RelySelect.ItemBean>()
    /**
     * Request parameters for every presenter call; vFilter replaces the whole map with the
     * presenter's copy.
     */
    private var map = HashMap<String, String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_rely_select_filter
    }

    override fun getBundle(bundle: Bundle) {
        super.getBundle(bundle)
        // Defaults apply when an argument is absent: score "0", type_id "2", an empty province id,
        // and page "0".
        map["score"] = bundle.getString("score", "0")
        map["type_id"] = bundle.getString("type_id", "2")
        map["local_province_id"] = bundle.getString("local_province_id", "")
        map["pageid"] = "0"
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        initDrawer()
        initRecyle()
    }

    var dataAdapter: BaseQuickAdapter<*, *> =
        object : BaseCompatAdapter<RelySelect.ItemBean, BaseViewHolder>(R.layout.item_rely_select, dataList) {
            override fun convert(helper: BaseViewHolder, item: RelySelect.ItemBean) {
                GlideUtils.loadSchool(mContext, item.logo, helper.getView<ImageView>(R.id.item_rely_select_image))
                // The flag is false only at adapter position 0, so the first row's top line is
                // treated differently from every other row's.
                helper.setGone(R.id.item_rely_top_line, helper.adapterPosition != 0)
                helper.setText(R.id.item_rely_select_name, item.name)
                helper.getView<View>(R.id.item_rely_select_level).background = XSelectUtils.inputBg()
                helper.getView<View>(R.id.item_rely_select_f985).background = XSelectUtils.inputBg()
                helper.getView<View>(R.id.item_rely_select_f211).background = XSelectUtils.inputBg()
                helper.setGone(R.id.item_rely_select_level, item.dual_class)
                helper.setGone(R.id.item_rely_select_f985, item.f985)
                helper.setGone(R.id.item_rely_select_f211, item.f211)
                helper.setText(R.id.item_rely_select_type, item.batch_name)
                helper.setText(R.id.item_rely_select_min, item.min)
                helper.setImageResource(R.id.item_rely_select_probability, image(item.probability))
            }

            // Maps the probability label to an icon; any text other than the two listed labels,
            // including an empty one, falls back to the third icon.
            private fun image(text: String): Int {
                return when (text) {
                    "冲刺" -> R.mipmap.ic_probability_1
                    "稳妥" -> R.mipmap.ic_probability_2
                    else -> R.mipmap.ic_probability_3
                }
            }
        }

    override fun vFilter(
        data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>,
        map: HashMap<String, String>
    ) {
        // Filter groups go to the drawer adapter, and the presenter's map becomes the base for
        // later list requests.
        filterAdapter.setData(data)
        this.map = map
    }

    override fun vList(list: List<RelySelect.ItemBean>, pageid: Int) {
        // The page id is stored before branching, so even an empty result updates what the next
        // load-more sends.
        this.pageid = pageid.toString()
        // Three cases: a non-empty page is appended and load-more is re-armed; an empty page with
        // nothing shown yet installs the empty view; an empty page after earlier pages ends
        // load-more.
        if (list.isNotEmpty()) {
            dataList.addAll(list)
            dataAdapter.loadMoreComplete()
            dataAdapter.notifyDataSetChanged()
        } else if (dataList.size == 0) {
            dataAdapter.emptyView = RecyclerUtils.EmptyView(mActivity, requireView().findViewById<RecyclerView>(R.id.rely_select_list))
        } else {
            dataAdapter.loadMoreEnd()
        }
    }

    override fun vYear(year: String) {
        // Fills the year into the average-score label through the string resource's format
        // pattern.
        requireView().findViewById<TextView>(R.id.rely_select_address_aver).text = String.format(resources.getString(R.string.rely_select_aver), year)
    }


    override fun initPresenter(): RelySelectContract.IRelySelectPresenter {
        return RelySelectPresenter.newInstance()
    }

    override fun onErrorViewClick(view: View?) {
    }

    companion object {
        fun newInstance(bundle: Bundle): RelySelectFilterFragment {
            val fragment = RelySelectFilterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Starts the flow by asking for filter data with the argument-seeded map.
        mPresenter.pFilter(this.map)
    }

    override fun showLoading() {
    }

    private fun initRecyle() {
        requireView().findViewById<RecyclerView>(R.id.rely_select_list).layoutManager = LinearLayoutManager(mActivity)
        dataAdapter.run {
            setEnableLoadMore(true)
            setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                // The click position indexes dataList directly, the same list the adapter
                // displays.
                bundle.putString("school_id",dataList.get(position).school_id)
                startNewActivity(SchoolDetailsActivity::class.java,bundle)
            }
            setOnLoadMoreListener({
                // Copies the next page id into the map so the request continues after the rows
                // already loaded.
                map["pageid"] = pageid
                mPresenter.pList(map)
            }, requireView().findViewById<RecyclerView>(R.id.rely_select_list))
        }
        requireView().findViewById<RecyclerView>(R.id.rely_select_list).adapter = dataAdapter
        dataAdapter.notifyDataSetChanged()
    }

    lateinit var filterAdapter: FilterAdapter
    private fun initDrawer() {
        // The drawer views are looked up in the activity rather than in this fragment's view.
        filterAdapter = DrawerRelyUtils.initAdapter(mActivity, mActivity.findViewById<RecyclerView>(R.id.drawer_list))
        DrawerRelyUtils.initDrawer(mActivity.findViewById<DrawerLayout>(R.id.rely_select_root), filterAdapter)

        DrawerRelyUtils.initXSelect(
            mActivity.findViewById<ChineseLimitEditText>(R.id.drawer_input),
            mActivity.findViewById<TextView>(R.id.drawer_reset),
            mActivity.findViewById<TextView>(R.id.drawer_deter),
            mActivity.findViewById<CompatNestedScrollView>(R.id.drawer_scroll)
        )

        // The text input and its label are hidden, leaving only option groups in the drawer.
        mActivity.findViewById<ChineseLimitEditText>(R.id.drawer_input).visibility = View.GONE
        mActivity.findViewById<TextView>(R.id.drawer_input_layout).visibility = View.GONE

        // Reset: select the first option of every group
        mActivity.findViewById<TextView>(R.id.drawer_reset).setOnClickListener {
            // map is used only for its side effect: in each group, index 0 becomes checked and the
            // rest unchecked, so a group of three options ends as true, false, false.
            filterAdapter.data.map {
                it.subList.mapIndexed { index, listBean ->
                    listBean.isCheck = (index == 0)
                }
            }
            filterAdapter.notifyDataSetChanged()
            mActivity.findViewById<CompatNestedScrollView>(R.id.drawer_scroll).smoothScrollTo(0, 0)
        }
        // Confirm: apply the selected filters and reload the list
        mActivity.findViewById<TextView>(R.id.drawer_deter).setOnClickListener {
            // Old rows are cleared at once, and a loading view serves as the empty view until
            // vList delivers the new first page.
            dataList.clear()
            dataAdapter.notifyDataSetChanged()
            //loading
            dataAdapter.emptyView = RecyclerUtils.LoadingView(mActivity, requireView().findViewById<RecyclerView>(R.id.rely_select_list))
            // Put the selected options into the request parameters by group id
            filterAdapter.getSelectFilterItemBean().forEach {
                // Group ids 0, 1 and 2 set batch_id, type and province_id; any other id is
                // ignored. If several options in a group are checked, each overwrites the key and
                // the last one stays.
                when (it.groupDao._ID) {
                    0 -> it.groupDao.mCheckOption?.map {
                        map["batch_id"] = it.id
                    }
                    1 -> it.groupDao.mCheckOption?.map {
                        map["type"] = it.id
                    }
                    2 -> it.groupDao.mCheckOption?.map {
                        map["province_id"] = it.id
                    }
                }
            }
            // The page resets to "0" because the filters changed, so the results restart from the
            // first page.
            map["pageid"] = "0"
            mPresenter.pList(map)
            (mActivity as RelySelectActivity).setDrawer()
        }
    }

    /**
     * While visible, this fragment puts a filter button on the activity's toolbar that calls
     * setDrawer, and allows the drawer to be swiped.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        (mActivity as RelySelectActivity).setRightType(
            ResourcesUtils.getString(R.string.filter),
            R.color.s_000000,
            R.mipmap.ic_rely_filter
        ) { (mActivity as RelySelectActivity).setDrawer() }
        (mActivity as RelySelectActivity).setDrawerMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * While hidden, the drawer is locked closed so it cannot be opened for a list that is not on
     * screen.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        (mActivity as RelySelectActivity).setDrawerMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onBackPressedSupport(): Boolean {
        // While the drawer is open the back press is consumed here; otherwise default handling
        // applies.
        return if ((mActivity as RelySelectActivity).isDrawerOpen()) {
            true;
        } else {
            super.onBackPressedSupport()
        }
    }

}
