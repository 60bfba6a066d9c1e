/*
 * Lists a school's enrolment plan rows with paged loading and a bottom-sheet filter. On lazy init
 * the presenter is asked for tab data. vTab fills the four menu labels, makes each one open the
 * filter, and builds the dialog. Submitting the dialog clears the list, stores the chosen query
 * map plus school_id, and requests data. vEnroll appends each page and records pageid in that same
 * map, which load-more sends again, so the map is the query state shared by dialog, presenter and
 * adapter.
 */
package com.velnomex.gaokao.ui.fragemnt.details.school

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.contract.details.school.EnrollContract
import com.velnomex.gaokao.model.bean.detail.school.EnrollBean
import com.velnomex.gaokao.model.bean.detail.school.EnrollFilterBean
import com.velnomex.gaokao.presenter.details.school.EnrollPresenter
import com.velnomex.gaokao.ui.widget.school.EnrollBottomDialog
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.EditTextUtils
import com.velnomex.gaokao.utils.RecyclerUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseMVPCompatFragment
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.StringUtils

class EnrollFragment : BaseMVPCompatFragment<EnrollContract.IEnrollPresenter>(),
        EnrollContract.IEnrollView,
        EnrollBottomDialog.EnrollDialogClick {

    /**
     * Defaults to "0"; setSchoolId must be called before onLazyInitView so the first tab request
     * targets the right school.
     */
    private var school_id: String = "0"
    /**
     * Query parameters sent with every pEnroll call. onSubmit and vMap replace the whole map,
     * while vEnroll updates its pageid in place.
     */
    private var map = hashMapOf<String, String>()

    private val enrollList = arrayListOf<EnrollBean.EnrollItem>()
    private val filterList = arrayListOf<EnrollFilterBean>()

    private var filterDialog: EnrollBottomDialog? = null

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        initWidget()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.pTab(school_id)
    }

    /**
     * The list is emptied and redrawn before the request, so rows from the old filter never mix
     * with the new result. school_id is added again because the dialog's map replaces the old one.
     */
    override fun onSubmit(map: HashMap<String, String>, address: String, year: String, type: String, batch: String) {
        enrollList.clear()
        adapter.notifyDataSetChanged()
        this.map = map
        this.map["school_id"] = school_id
        showWaitDialog("")
        mPresenter.pEnroll(this.map)
        initMenuText(address, year, type, batch)
    }


    /**
     * Filter options are appended, never replaced, and only when the list is non-empty. show
     * decides whether the dialog opens as soon as the options arrive.
     */
    override fun vFilter(list: List<EnrollFilterBean>, show: Boolean) {
        if (list.isNotEmpty()) {
            filterList.addAll(list)
            if (show) showDialog()
        }
    }

    /**
     * pageid is stored first so the next load-more call sends the page number the presenter gave.
     * A null or empty page ends paging, and the empty view appears only when no rows were loaded
     * at all. Otherwise the page is appended and load-more is enabled again.
     */
    override fun vEnroll(list: List<EnrollBean.EnrollItem>?, pageid: Int) {
        map["pageid"] = pageid.toString()
        if (list == null || list.size == 0) {
            if (enrollList.size == 0) adapter.emptyView = RecyclerUtils.EmptyView(mActivity, requireView().findViewById(R.id.enroll_list))
            adapter.loadMoreEnd()
        } else {
            enrollList.addAll(list)
            adapter.loadMoreComplete()
        }
        hideWaitDialog()
        adapter.notifyDataSetChanged()
    }

    /**
     * All four labels open the same filter menu. The dialog is created here, so showDialog does
     * nothing before this call while filterDialog is still null.
     */
    override fun vTab(address: String, year: String, type: String, batch: String) {
        initMenuText(address, year, type, batch)
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.school_enroll_address), object : XSelectUtils.Throttle {
            override fun onClick() {
                showMenu()
            }
        })
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.school_enroll_year), object : XSelectUtils.Throttle {
            override fun onClick() {
                showMenu()
            }
        })
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.school_enroll_type), object : XSelectUtils.Throttle {
            override fun onClick() {
                showMenu()
            }
        })
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.school_enroll_batch), object : XSelectUtils.Throttle {
            override fun onClick() {
                showMenu()
            }
        })
        filterDialog = EnrollBottomDialog(mActivity, filterList, this)
    }

    private fun initWidget() {
        requireView().findViewById<TextView>(R.id.school_enroll_address).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<TextView>(R.id.school_enroll_year).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<TextView>(R.id.school_enroll_type).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<TextView>(R.id.school_enroll_batch).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<RecyclerView>(R.id.enroll_list).run { this.layoutManager = LinearLayoutManager(mActivity) }
        // Each scroll to the end sends the current map again, with the pageid that vEnroll last
        // set.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter.pEnroll(map) }, requireView().findViewById(R.id.enroll_list))
        adapter.setEnableLoadMore(true)
        requireView().findViewById<RecyclerView>(R.id.enroll_list).run { this.adapter = this@EnrollFragment.adapter }
    }

    /**
     * Filter options are fetched only on first use; later taps reuse filterList.
     */
    private fun showMenu() {
        if (filterList.isNotEmpty()) {
            showDialog()
        } else {
            mPresenter.pFilter(school_id)
        }
    }

    /**
     * Preselects the dialog with the values in the current query map; any missing key is passed as
     * null.
     */
    private fun showDialog() {
        filterDialog?.show()
        filterDialog?.setData(map["local_province_id"], map["year"], map["type"], map["batch"])
    }


    /**
     * An empty argument keeps that label's current text. The province, type and batch codes are
     * turned into names through DBUtils, and the drop-down image is applied again after the text
     * changes.
     */
    private fun initMenuText(address: String, year: String, type: String, batch: String) {
        if (!StringUtils.isEmpty(address)) requireView().findViewById<TextView>(R.id.school_enroll_address).text = DBUtils.queryProvinceName(address)
        if (!StringUtils.isEmpty(year)) requireView().findViewById<TextView>(R.id.school_enroll_year).text = year
        if (!StringUtils.isEmpty(type)) requireView().findViewById<TextView>(R.id.school_enroll_type).text = DBUtils.queryBatchName(type)
        if (!StringUtils.isEmpty(batch)) requireView().findViewById<TextView>(R.id.school_enroll_batch).text = DBUtils.queryBatchName(batch)
        requireView().findViewById<TextView>(R.id.school_enroll_address).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<TextView>(R.id.school_enroll_year).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<TextView>(R.id.school_enroll_type).run { EditTextUtils.setImageInText(this) }
        requireView().findViewById<TextView>(R.id.school_enroll_batch).run { EditTextUtils.setImageInText(this) }
    }


    val adapter by lazy {
        object : BaseCompatAdapter<EnrollBean.EnrollItem, BaseViewHolder>(R.layout.item_school_enroll, enrollList) {
            override fun convert(helper: BaseViewHolder, item: EnrollBean.EnrollItem?) {
                // Rows alternate backgrounds by position, for example 0 white, 1 light grey, 2
                // white.
                if (helper.adapterPosition % 2 == 0) {
                    helper.itemView.background = ResourcesUtils.getDrawable(R.color.white)
                } else {
                    helper.itemView.background = ResourcesUtils.getDrawable(R.color.s_f9f9f9)
                }
                helper.setText(R.id.item_enroll_name, item?.spname)
                helper.setText(R.id.item_enroll_child, item?.level2_name)
                helper.setText(R.id.item_enroll_profess, item?.level3_name)
                helper.setText(R.id.item_enroll_number, item?.num)
            }
        }
    }


    /**
     * Replaces the query map with the presenter's, so a school_id or pageid kept only in the old
     * map is dropped.
     */
    override fun vMap(map: HashMap<String, String>) {
        this.map = map
    }

    /**
     * Also writes the id into the current map, which load-more requests send unchanged.
     */
    internal fun setSchoolId(school_id: String) {
        this.school_id = school_id
        map["school_id"] = this.school_id
    }

    override fun initPresenter(): BasePresenter<*, *> = EnrollPresenter.newInstance()

    override fun getLayoutId(): Int = R.layout.fragment_school_details_enroll

    companion object {
        fun newInstance(): EnrollFragment {
            return EnrollFragment()
        }
    }

}
