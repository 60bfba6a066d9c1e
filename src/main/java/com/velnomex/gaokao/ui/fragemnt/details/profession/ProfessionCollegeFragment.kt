/*
 * Lists the colleges for one specialty as a paged RecyclerView, fetching each page through the
 * presenter's pCollege with special_id and the current pageid. The first request is sent in
 * onLazyInitView, and later ones come from the adapter's load-more callback. Each answer arrives
 * in vCollege, which stores the pageid for the next request, appends rows to dataList and
 * completes or ends load-more. The adapter holds dataList itself, so appending to it and then
 * calling notifyDataSetChanged is how rows appear. Tapping a row opens SchoolDetailsActivity with
 * that row's school_id.
 */
package com.velnomex.gaokao.ui.fragemnt.details.profession

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.BaseCompatAdapter
import com.velnomex.gaokao.contract.details.profession.CollegeContract
import com.velnomex.gaokao.model.bean.detail.profession.CollegeBean
import com.velnomex.gaokao.model.bean.detail.profession.CollegeBean.CollegeItem
import com.velnomex.gaokao.presenter.details.profession.CollegePresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.utils.GlideUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseRecycleFragment
import com.quarevex.sdk.utils.StringUtils
import kotlinx.android.synthetic.main.fragment_profession_college.*

class ProfessionCollegeFragment : BaseRecycleFragment<CollegeContract.ICollegePresenter>(),
    CollegeContract.ICollegeView {
    override fun showLoading() {
    }

    private var pageid = 0
    // Must stay declared above adapter: properties initialize in order, and the adapter is built
    // around this same list.
    private var dataList = ArrayList<CollegeItem>()
    // Sent unchanged with every pCollege request; its default is the text "0".
    var special_id: String = "0"

    override fun onErrorViewClick(view: View?) {

    }

    private val adapter =
        object : BaseCompatAdapter<CollegeItem, BaseViewHolder>(
            R.layout.item_profession_college,
            dataList
        ) {
            override fun convert(helper: BaseViewHolder, item: CollegeItem) {
                GlideUtils.loadSchool(
                    mContext,
                    item.logo,
                    helper.getView<ImageView>(R.id.item_coolege_image)
                )
                helper.setText(R.id.item_coolege_name, item.name)
                // All three badges get the same background before their visibility is chosen.
                helper.getView<View>(R.id.item_coolege_level).background =
                    XSelectUtils.inputBg()
                helper.getView<View>(R.id.item_coolege_f985).background =
                    XSelectUtils.inputBg()
                helper.getView<View>(R.id.item_coolege_f211).background =
                    XSelectUtils.inputBg()
                // setGone with true shows the view and false removes it, so the level badge shows
                // only when dual_class has text.
                if (!StringUtils.isEmpty(item.dual_class)) {
                    helper.setText(R.id.item_coolege_level, item.dual_class)
                    helper.setGone(R.id.item_coolege_level, true)
                } else {
                    helper.setGone(R.id.item_coolege_level, false)
                }
                // f985, f211 and is_important act directly as show flags for their badges.
                helper.setGone(R.id.item_coolege_f985, item.f985)
                helper.setGone(R.id.item_coolege_f211, item.f211)
                helper.setText(R.id.item_coolege_type, item.type)
                helper.setText(R.id.item_coolege_address, item.province_name)
                helper.setGone(R.id.item_coolege_important, item.is_important)
            }
        }

    override fun initPresenter(): BasePresenter<*, *> {
        return CollegePresenter.newInstance()
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        college_list.layoutManager =
            LinearLayoutManager(mActivity)

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                var bundle = Bundle()
                // position indexes dataList, which is the same list the adapter shows.
                bundle.putString("school_id", dataList[position].school_id)
                startNewActivity(SchoolDetailsActivity::class.java, bundle)
            }

        })

        // Each load-more request uses the pageid stored by the last vCollege.
        adapter.setOnLoadMoreListener({
            mPresenter.pCollege(special_id, pageid)
        }, college_list)
        adapter.setEnableLoadMore(true)
        college_list.adapter = adapter
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.pCollege(special_id, pageid)
    }

    override fun vCollege(list: List<CollegeBean.CollegeItem>?, pageid: Int) {
        // Paging advances only by the pageid the presenter reports, not by counting locally.
        this.pageid = pageid
        if (list != null && list.isNotEmpty()) {
            dataList.addAll(list)
            // Lets the adapter request the next page when the list is scrolled to its end again.
            adapter.loadMoreComplete()
        } else {
            // An empty or null first page shows emptyView; after rows exist, loadMoreEnd stops any
            // further page requests.
            if (dataList.size == 0) {
                adapter.setEmptyView(emptyView)
            } else {
                adapter.loadMoreEnd()
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profession_college
    }

    companion object {
        fun newInstance(): ProfessionCollegeFragment {
            val args = Bundle()
            val fragment = ProfessionCollegeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
