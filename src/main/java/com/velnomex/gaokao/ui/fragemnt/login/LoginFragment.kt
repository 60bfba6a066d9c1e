/*
 * Sets up the phone-login screen. It styles the login button and the QQ and wx icons with
 * XSelector shape selectors, and keeps the login button's enabled state in step with the input's
 * length. Every login action, the close cross and back navigation go to the host LoginActivity
 * through casts of mActivity, so any other host throws ClassCastException when tapped. The service
 * link opens WebViewActivity with a statement page passed under the "weburl" extra.
 */
package com.velnomex.gaokao.ui.fragemnt.login

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.android.xselector.XSelector
import com.velnomex.gaokao.R
import com.velnomex.gaokao.ui.activity.login.LoginActivity
import com.velnomex.gaokao.ui.activity.web.WebViewActivity
import com.velnomex.gaokao.utils.XSelectUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseCompatFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initStatusBar(statusHeight: Int) {
        super.initStatusBar(statusHeight)
        setStatusHeight(statusHeight)
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        XSelectUtils.setClickHint(login_cross) {
            (mActivity as LoginActivity).onBackPressedSupport()
        }
        // The selected state reuses the pressed colour, so the text-change subscriber below can
        // grey out an unusable button by setting isSelected.
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .selectedBgColor(R.color.list_divider_light)
                .defaultBgColor(R.color.s_4786F2)
                .pressedBgColor(R.color.list_divider_light)
                .radius(30f)
                .into(login_button)
        // 输入框内容正好为 13 个字符时登录按钮才可用
        RxTextView.textChanges(login_input).map {
            it.length == 13
        }.subscribe({
            // Selected is always the inverse of enabled. With 12 characters the button is disabled
            // and drawn in list_divider_light, and with 13 it is enabled in s_4786F2.
            login_button.isSelected = !it
            login_button.isEnabled = it
        }, {
            // If the text stream errors, the button stays clickable so login can still be tried,
            // though the selected flag keeps the grey colour.
            login_button.isEnabled = true
            login_button.isSelected = true
        })

        login_button.setOnClickListener {
            // The click checks a separate value, login_input.phone, which must be exactly 11
            // characters before vLogin gets "1" and that value.
            if (login_input.phone.length != 11) {
                ToastUtils.showToast("请正确输入手机号")
                return@setOnClickListener
            }
            (mActivity as LoginActivity).vLogin("1", login_input.phone.toString())
        }
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .pressedBgColor(R.color.list_divider_light)
                .radius(30f)
                .into(ic_login_qq)

        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .pressedBgColor(R.color.list_divider_light)
                .radius(30f)
                .into(ic_login_wx)


        ic_login_qq.setOnClickListener {
            (mActivity as LoginActivity).vLoginQQ()
        }
        ic_login_wx.setOnClickListener {
            (mActivity as LoginActivity).vLoginWX()
        }

        XSelectUtils.setClickHint(login_service) {
            startActivity(Intent(mActivity,WebViewActivity::class.java).apply { putExtra("weburl","http://www.app.example/html/statement") })
        }
    }

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

}
