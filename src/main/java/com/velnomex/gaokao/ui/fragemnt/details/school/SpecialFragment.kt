/*
 * Shows a school's grouped list of entries under a text header. initUI builds the list and the
 * header, then onLazyInitView asks the presenter for data by school_id. The presenter answers
 * through vList, which replaces the rows, and vText, which fills the header. Row taps are passed
 * back to the presenter.
 */
package com.velnomex.gaokao.ui.fragemnt.details.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.details.school.SpecialAdapter
import com.velnomex.gaokao.contract.details.school.SpecialContract
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean
import com.velnomex.gaokao.presenter.details.school.SpecialPresenter
import com.velnomex.gaokao.ui.widget.FolderTextView
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseMVPCompatFragment
import kotlinx.android.synthetic.main.fragment_school_details_special.*

class SpecialFragment : BaseMVPCompatFragment<SpecialContract.ISpeciaPresenter>(), SpecialContract.ISpecialView {


    companion object {
        fun newInstance(): SpecialFragment {
            return SpecialFragment()
        }
    }

    // Read once in onLazyInitView, so it must be set before that runs; otherwise the request is
    // made with an empty id.
    var school_id = ""

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        initRecycle()
    }

    // data is the same list the adapter holds, so it is cleared and refilled in place rather than
    // reassigned.
    override fun vList(list: List<SpeciBean.GroupBean>) {
        data.clear()
        data.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun vText(text: String) {
        tvText.text = text
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.pSpecial(school_id)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_school_details_special
    }

    // Assigned in initRecycle from the inflated header, so vText works only after initUI has run.
    private lateinit var tvText: FolderTextView
    private fun initRecycle() {
        special_list.layoutManager = LinearLayoutManager(mActivity)
        val headView = LayoutInflater.from(mActivity).inflate(R.layout.add_special_title, null)
        tvText = headView.findViewById(R.id.school_special_text)
        adapter.addHeaderView(headView)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The clicked entry is read as a ChildBean, and its school_sp_id, spname and name
                // go to the presenter.
                mPresenter.onItemClick((data[i] as SpeciBean.ChildBean).school_sp_id,(data[i] as SpeciBean.ChildBean).spname,(data[i] as SpeciBean.ChildBean).name)
            }

        })
        special_list.adapter = adapter
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return SpecialPresenter.newInstance()
    }
    private var data: ArrayList<MultiItemEntity> = ArrayList()
    // Built around data when the fragment is constructed, so both must stay the same instances for
    // vList's updates to reach the list.
    private var adapter = SpecialAdapter(data)
}
