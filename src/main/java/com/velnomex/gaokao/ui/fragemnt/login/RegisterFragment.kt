/*
 * Handles the verification-code step after phone entry. It takes the phone number from its
 * arguments and lets the user ask LoginActivity for a code (vCode) and submit it (vRegiter). The
 * host is expected to call timer() once a code is sent. The shared timer field then acts as a
 * lock, so no second request and no second countdown start until it is cleared. onDestroyView
 * disposes any running countdown so ticks stop touching the destroyed views.
 */
package com.velnomex.gaokao.ui.fragemnt.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.android.xselector.XSelector
import com.velnomex.gaokao.R
import com.velnomex.gaokao.ui.activity.login.LoginActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_register.*
import java.util.concurrent.TimeUnit

class RegisterFragment : BaseCompatFragment(){
    var timer : Disposable? = null
    /**
     * Countdown length in seconds; ticks below this value show the remaining seconds.
     */
    var time = 59
    var phone :String = "0"
    override fun getBundle(savedInstanceState: Bundle?) {
        super.getBundle(savedInstanceState)
        // If the bundle or the key is missing, toString() on the null result gives the text
        // "null", not the "0" default.
        phone = savedInstanceState?.getString("login_phone").toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_register
    }

    override fun initStatusBar(statusHeight: Int) {
        super.initStatusBar(statusHeight)
        setStatusHeight(statusHeight)
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        setTitle("")
        setLeft(R.mipmap.ic_left_back){
            (mActivity as LoginActivity).onBackPressedSupport()
        }
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .selectedBgColor(R.color.list_divider_light)
                .defaultBgColor(R.color.txt_link_blue)
                .pressedBgColor(R.color.list_divider_light)
                .radius(30f)
                .into(register_button)
        // The button turns usable once the input is longer than 3 characters, so 4 characters
        // enable it and 3 do not.
        RxTextView.textChanges(register_input).map {
            it.length > 3
        }.subscribe ({
            register_button.isSelected = !it
            register_button.isEnabled = it
        },{
            register_button.isSelected = false
            // On a stream error, the button is left enabled and unselected, so it keeps its normal
            // colour.
            register_button.isEnabled = true
        })

        register_button.setOnClickListener {
            val code = register_input.text.toString()
            // vRegiter receives the phone, "1", the entered code and two empty strings.
            if (StringUtils.isEmpty(code)){
                ToastUtils.showToast("请正确输入验证码")
                return@setOnClickListener
            }
            (mActivity as LoginActivity).vRegiter(phone,"1",code,"","")
        }

        register_code.setOnClickListener {
            // While a countdown runs, timer is non-null, so taps here send no new request.
            if (timer != null) return@setOnClickListener
            (mActivity as LoginActivity).vCode(phone,"1")
        }
    }

    companion object {
        fun newInstance(phone :String): RegisterFragment {
            val bundle = Bundle()
            bundle.putString("login_phone",phone)
            val registerFragment = RegisterFragment()
            registerFragment.arguments = bundle
            return registerFragment
        }
    }

    // 验证码已由点击发送，这里只开始倒计时，结束后恢复为可重新发送
    fun timer(){
        // Returning early here keeps a second call from starting a second countdown.
        if (timer != null) return
        register_code.setTextColor(ResourcesUtils.getColor(R.color.s_b8b8b9))
        // interval(0, 1s) emits 0 at once and then once per second, and take(60) allows values
        // 0..59. For it < 59 the text shows 59 − it, from 59S down to 1S. At it = 59, the else
        // branch ends the countdown and restores the reset text.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)//设置循环次数
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(Consumer {
                    if (it < time){
                        register_code.text = ((time.toLong() - it).toString() + "S")
                    }else{
                        timer?.dispose()
                        // Clearing the field reopens both register_code taps and later timer()
                        // calls.
                        timer = null
                        setOnClick()
                    }
                })
    }
    /**
     * Only restores the reset text and red colour; the existing click listener stays in place.
     */
    private fun setOnClick(){
        register_code.text = ResourcesUtils.getString(R.string.register_reset)
        register_code.setTextColor(ResourcesUtils.getColor(R.color.s_dd0f27))
    }
    override fun onDestroyView() {
        if (null != timer){
            timer?.dispose()
            timer = null
        }
        super.onDestroyView()
    }
}
