/*
 * Collects a province, one of two subject tracks and a score, checks them, and opens
 * RelySelectFilterFragment with them in a Bundle. initUI styles the views, loads the saved
 * province, and connects the two track buttons, the province dialog, the Enter key and the select
 * button to startFilter. The fields type_id and local_province_id hold the current choices. The
 * track clicks and onSubmit from AddressBottomDialog write to these fields, and startFilter reads
 * them. A user without a stored "uid" is sent to LoginActivity instead.
 */
package com.velnomex.gaokao.ui.fragemnt.rely

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.android.xselector.XSelector
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.LoginContract
import com.velnomex.gaokao.presenter.login.LoginPresenter
import com.velnomex.gaokao.ui.activity.login.LoginActivity
import com.velnomex.gaokao.ui.activity.rely.RelySelectActivity
import com.velnomex.gaokao.ui.widget.TitleButtonDialog
import com.velnomex.gaokao.ui.widget.school.AddressBottomDialog
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseMVPCompatFragment
import com.quarevex.sdk.utils.DisplayUtils
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.SpUtils
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils

import kotlinx.android.synthetic.main.fragment_rely_select_school.*

class RelySelectSchoolFragment : BaseMVPCompatFragment<LoginContract.ILoginPresenter>(), AddressBottomDialog.AddressDialogClick {

    // Track code passed on as "type_id". It starts at "2" to match the history button, which
    // initUI marks as selected. The physics button sets it to "1".
    private var type_id = "2"
    // Province id. It is filled from the stored "province" value in initUI and later by onSubmit.
    // While it is empty, startFilter stops with a toast.
    private var local_province_id = ""

    override fun getLayoutId() = R.layout.fragment_rely_select_school

    override fun initPresenter(): BasePresenter<*, *> = LoginPresenter.newInstance()

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        rely_spinner.background = textBg()
        rely_physical.background = radioBg()
        rely_history.background = radioBg()
        rely_input.background = textBg()
        layoutBg()
        rely_history.isSelected = true
        // Gives history the selected look and physics the unselected look, so the screen matches
        // the starting type_id of "2".
        setRadio(rely_history, rely_physical)
        rely_history.setOnClickListener {
            type_id = "2"
            setRadio(rely_history, rely_physical)
        }
        rely_physical.setOnClickListener {
            type_id = "1"
            setRadio(rely_physical, rely_history)
        }
        rely_spinner.setHint("地区")
        rely_spinner.setLayoutGravity()
        local_province_id = SpUtils.getString(mActivity, "province", "")
        // The spinner shows the province name looked up from the stored id.
        rely_spinner.text = DBUtils.queryProvinceName(local_province_id)
        // Returning true consumes every touch, so the view does nothing else with it. Only
        // ACTION_UP opens the dialog, so one tap shows it once rather than on both press and
        // release.
        rely_spinner.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    showDialog()
                }
            }
            true
        }
        rely_input.setOnKeyListener { _, keyCode, event -> // 回车键事件
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Reacting only to ACTION_DOWN means one Enter press, which sends both down and
                // up, starts the filter once. Returning false leaves the key to the view's normal
                // handling.
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        startFilter()
                    }
                }
            }
            false
        }
        XSelectUtils.setButtonClick(rely_select, object : XSelectUtils.Throttle {
            override fun onClick() {
                startFilter()
            }
        })
    }

    // Runs each time the fragment becomes visible and resets the host's right title item. The cast
    // requires the host to be RelySelectActivity.
    override fun onSupportVisible() {
        super.onSupportVisible()
        (mActivity as RelySelectActivity).setRightType(
                ResourcesUtils.getString(R.string.rely_select_description),
                R.color.s_000000, 0, View.OnClickListener {
            TitleButtonDialog(mActivity).init().setTitle("说明")
                    .setContent(ResourcesUtils.getString(R.string.rely_select_right))
                    .setBtn("确定")
        })
    }

    // 开始填报志愿
    private fun startFilter() {
        // The login check comes before the input checks, so a logged-out user goes to login even
        // when fields are empty.
        if (StringUtils.isEmpty(SpUtils.getString(mActivity, "uid", ""))) {
            startNewActivity(LoginActivity::class.java)
            return
        }
        val score = rely_input.text.toString()
        if (StringUtils.isEmpty(local_province_id)) {
            ToastUtils.showToast("请选择生源地")
            return
        }
        if (StringUtils.isEmpty(type_id)) {
            ToastUtils.showToast("请选择文理科")
            return
        }
        if (StringUtils.isEmpty(score)) {
            ToastUtils.showToast("请输入分数")
            return
        }
        if (score == "0") {
            ToastUtils.showToast("请输入大于0的分数")
            return
        }
        // These keys are what RelySelectFilterFragment receives. The score stays a string exactly
        // as typed.
        val bundle = Bundle()
        bundle.putString("score", score)
        bundle.putString("type_id", type_id)
        bundle.putString("local_province_id", local_province_id)
        startNewFragment(RelySelectFilterFragment.newInstance(bundle))
    }

    // Builds a white rounded box with a 1dp grey border, used for the spinner and the score input.
    private fun textBg(): Drawable {
        return XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.white)
                .strokeWidth(DisplayUtils.dp2px(1f))
                .defaultStrokeColor(R.color.s_bfbfbf)
                .radius(5f)
                .build()
    }

    // Builds a rounded grey outline that switches to a light blue fill and border while the view
    // is selected. setRadio toggles that selected state.
    private fun radioBg(): Drawable {
        return XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultStrokeColor(R.color.s_bfbfbf)
                .selectedBgColor(R.color.s_ecf3fd)
                .selectedStrokeColor(R.color.s_ecf3fd)
                .strokeWidth(DisplayUtils.dp2px(1f))
                .radius(5f)
                .build()
    }

    // Rounds only the top two corners and applies the shape straight to rely_select_layout.
    private fun layoutBg() {
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.white)
                .tlRadius(15f)
                .trRadius(15f)
                .into(rely_select_layout)
    }

    // The isSelected flags drive radioBg's selected state, and the text colours are set by hand to
    // match.
    private fun setRadio(select: TextView, unSelect: TextView) {
        select.isSelected = true
        select.setTextColor(ResourcesUtils.getColor(R.color.s_4786F2))
        unSelect.isSelected = false
        unSelect.setTextColor(ResourcesUtils.getColor(R.color.s_bfbfbf))
    }

    private fun showDialog() {
        // Passes the displayed name to the dialog and registers this fragment as its
        // AddressDialogClick listener.
        val addressDialog = AddressBottomDialog(mActivity, this, rely_spinner.text)
        addressDialog.show()
    }

    // Updates the id and the label together, so what startFilter sends matches what the spinner
    // shows.
    override fun onSubmit(id: String, name: String) {
        local_province_id = id
        rely_spinner.text = name
    }

    companion object {
        /**
         * Attaches the given bundle as the new fragment's arguments.
         */
        fun newInstance(bundle: Bundle): RelySelectSchoolFragment {
            val fragment = RelySelectSchoolFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
