/*
 * Shows a school's score history as a paged list filtered by province and batch. On lazy init it
 * loads the province and batch choices from DBUtils, picks defaults, and asks the presenter for
 * the first page through getData. The presenter answers in vScore, which appends rows and records
 * the next page id. The shared map carries the current filter between getData and the adapter's
 * load-more listener. A new choice in the bottom dialog arrives in onSubmit, which clears the rows
 * and restarts from page 0.
 */
package com.velnomex.gaokao.ui.fragemnt.details.school

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.contract.details.school.ScoreContract
import com.velnomex.gaokao.model.bean.BatchBean
import com.velnomex.gaokao.model.bean.ProvinceBean
import com.velnomex.gaokao.model.bean.detail.school.ScoreBean
import com.velnomex.gaokao.presenter.details.school.ScorePresenter
import com.velnomex.gaokao.ui.widget.school.ScoreBottomDialog
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.EditTextUtils
import com.velnomex.gaokao.utils.RecyclerUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseMVPCompatFragment
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.SpUtils
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_school_details_score.*

class ScoreFragment : BaseMVPCompatFragment<ScoreContract.IScorePresenter>(), ScoreContract.IScoreView, ScoreBottomDialog.ScoreDialogClick {
    companion object {
        fun newInstance(): ScoreFragment {
            return ScoreFragment()
        }
    }

    private var dialog: ScoreBottomDialog? = null
    // Sent as the school_id request field; it stays "0" unless assigned before onLazyInitView
    // runs.
    var school_id = "0"
    // Starts from the saved "province" preference; when that or its looked-up name is empty,
    // onLazyInitView falls back to the first entry of addressList.
    var local_province_id = SpUtils.getString(mActivity, "province", "")
    var type_id = "0"

    var adNAME = DBUtils.queryProvinceName(local_province_id)
    var typeNAME = ""

    // Request parameters kept across calls: getData rewrites all four keys, while load-more only
    // updates pageid, so later pages reuse the filter of the last getData.
    private var map: HashMap<String, String> = HashMap()
    override fun initUI(view: View, savedInstanceState: Bundle?) {
        initWidget()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        showWaitDialog("")
        addressList = DBUtils.queryAddress()
        typeList = DBUtils.queryBatch("1,2")
        dialog = ScoreBottomDialog(
            mActivity,
            addressList, typeList, this
        )
        // Indexing [0] throws if either DB list is empty; the catch then shows a no-data toast and
        // no request is sent, but the finally block still wires both labels to the dialog.
        try {
            if (StringUtils.isEmpty(local_province_id) || StringUtils.isEmpty(adNAME)) {
                local_province_id = addressList[0].id
                adNAME = addressList[0].name
            }
            type_id = typeList[0].id
            typeNAME = typeList[0].batch
            school_score_address.text = adNAME
            school_score_batch.text = typeNAME
            EditTextUtils.setImageInText(this.school_score_address)
            EditTextUtils.setImageInText(this.school_score_batch)
            getData()
        } catch (e: Exception) {
            ToastUtils.showToast("暂无数据")
        } finally {
            XSelectUtils.setClickHint(school_score_address, object : XSelectUtils.Throttle{
                override fun onClick() {
                    showDialog()
                }
            })
            XSelectUtils.setClickHint(school_score_batch, object : XSelectUtils.Throttle{
                override fun onClick() {
                    showDialog()
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_school_details_score
    }

    // Page id the next request asks for; starts at 0, is replaced by whatever the presenter passes
    // to vScore, and is reset to 0 by onSubmit.
    private var pageid: Int = 0
    override fun vScore(list: List<ScoreBean.ScoreItemBean>, pageid: Int) {
        this.pageid = pageid

        // An empty page means no more data; the empty view is set only when nothing has been shown
        // yet, so an empty page after earlier rows just ends load-more.
        if (list.size == 0) {
            if (scoreList.size == 0) {
                adapter.setEmptyView(RecyclerUtils.EmptyView(mActivity, score_list))
            }
            adapter.loadMoreEnd()
        } else {
            // Rows are appended, not replaced, so pages accumulate; only onSubmit clears the list.
            scoreList.addAll(list)
            adapter.loadMoreComplete()
            adapter.notifyDataSetChanged()
        }
        hideProgressDialog()
    }

    private fun getData() {
        map["school_id"] = school_id
        map["local_province_id"] = local_province_id
        map["type_id"] = type_id
        map["pageid"] = pageid.toString()
        mPresenter.pScore(map)
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return ScorePresenter.newInstance()
    }

    private var addressList: List<ProvinceBean> = ArrayList()
    private var typeList: List<BatchBean> = ArrayList()
    private fun initWidget() {
        score_list.layoutManager = LinearLayoutManager(mActivity)
        adapter.setEnableLoadMore(false)
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Only pageid is refreshed here; the other keys still hold what getData last wrote.
            map["pageid"] = pageid.toString()
            mPresenter.pScore(map)
        }, score_list)
        adapter.setEnableLoadMore(true)
        score_list.adapter = adapter
    }

    private fun showDialog() {
        dialog?.show()
        // Called from both labels' throttled click handlers; the ids are passed after show() each
        // time, so the dialog gets the latest choice from onSubmit.
        dialog?.setAdreType(local_province_id, type_id)
    }

    // addressPos and typePos are positions in addressList and typeList, the lists the dialog was
    // built from.
    override fun onSubmit(addressPos: Int, typePos: Int) {
        showWaitDialog("")
        // Clearing before the request keeps old rows off screen while the new filter loads, and
        // with pageid back at 0 vScore treats the result as a fresh list.
        scoreList.clear()
        adapter.notifyDataSetChanged()
        school_score_address.text = addressList[addressPos].name
        school_score_batch.text = typeList[typePos].batch
        EditTextUtils.setImageInText(this.school_score_address)
        EditTextUtils.setImageInText(this.school_score_batch)
        local_province_id = addressList[addressPos].id
        type_id = typeList[typePos].id
        pageid = 0
        getData()
    }

    // Declared before adapter because Kotlin runs property initializers in order; the adapter
    // wraps this exact list instance, so it is changed in place, never reassigned.
    private var scoreList: ArrayList<ScoreBean.ScoreItemBean> = ArrayList()
    private val adapter: BaseQuickAdapter<*, *> = object : BaseCompatAdapter<ScoreBean.ScoreItemBean, BaseViewHolder>(
        R.layout.item_school_score,
        scoreList
    ) {

        protected override fun convert(helper: BaseViewHolder, item: ScoreBean.ScoreItemBean) {
            // Striping by adapter position: even rows (0, 2, ...) are white, odd rows (1, 3, ...)
            // use s_f9f9f9.
            if (helper.adapterPosition % 2 == 0) {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.white)
            } else {
                helper.itemView.background = ResourcesUtils.getDrawable(R.color.s_f9f9f9)

            }
            helper.setText(R.id.item_score_year, item.year)
            helper.setText(R.id.item_score_up, item.max)
            helper.setText(R.id.item_score_con, item.average)
            helper.setText(R.id.item_score_dow, item.min)
            helper.setText(R.id.item_score_pro, item.proscore)
            helper.setText(R.id.item_score_lev, item.batch_name)
        }
    }
}
