/*
 * Binds or changes the phone number on the account through a presenter. initData chooses the title
 * by whether a "nickphone" extra is present, wires throttled clicks for requesting a code (pCode)
 * and for binding (pBind), and enables both controls based on input lengths. The presenter calls
 * vCode once a code is sent, which starts a one-second countdown. It calls vBind after binding,
 * which broadcasts the entered phone and closes the screen. The countdown disposable is shared by
 * timer() and onDestroy.
 */
package com.velnomex.gaokao.ui.activity.user

import android.os.Bundle
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.user.ChangeAccountContract
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.presenter.user.ChangeAccountPresenter
import com.velnomex.gaokao.utils.XSelectUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.StringUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_change_phone.*

class ChangePhoneActivity : BaseMVPCompatActivity<ChangeAccountContract.IChangeAccountPresenter>(), ChangeAccountContract.IChangeAccountView {

    // The countdown starts before the wait dialog is hidden, and timer() ignores the call while a
    // countdown is already running.
    override fun vCode() {
        timer()
        hideWaitDialog()
    }

    override fun vBind(account: String?) {
        hideWaitDialog()
        // notify listeners of the newly bound phone account
        RxBus.get().send(RxBusCode.CHANFE_PHONE, change_input_phone.phone.toString())
        finish()
    }

    override fun vThird(openid: String?, nickname: String?) {
        //empty
    }

    // Holds the running countdown subscription, or null when none is running, which is the
    // condition timer() checks before starting a new one.
    private var timer: Disposable? = null
    private var nickname = ""
    // Seconds shown on the first tick, so ticks 0 to 58 display 59 down to 1.
    private var time: Int = 59
    override fun getLayoutId(): Int = R.layout.activity_change_phone

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        super.initData()
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })
        val stringFormat = resources.getString(R.string.change_phone_title)
        // The nickname from the extras is passed unchanged to pBind.
        nickname = intent.extras?.getString("nickname").toString()
        val bindPhone = intent.extras?.getString("nickphone")
        // An empty or missing bound phone selects the bind wording; otherwise the title uses the
        // change wording and the current number is shown.
        if (StringUtils.isEmpty(bindPhone)) {
            setTitle(String.format(stringFormat, "绑定"))
        } else {
            setTitle(String.format(stringFormat, "修改"))
            change_phone_bind_phone.text = "当前绑定的手机号：$bindPhone"
        }

        XSelectUtils.setButtonClick(change_phone_button, XSelectUtils.Throttle {
            mPresenter.pBind(change_input_phone.phone.toString(), "1",
                    change_input_code.text.toString(), nickname)
        })

        XSelectUtils.setClick(change_time_code, XSelectUtils.Throttle {
            mPresenter.pCode(change_input_phone.phone.toString())
        })
        val observable1 = RxTextView.textChanges(change_input_phone)
        val observable2 = RxTextView.textChanges(change_input_code)
        // The send-code link is enabled only when the phone text is exactly 13 characters long.
        observable1.map {
            it.length == 13
        }.subscribe {
            change_time_code.isEnabled = it
        }
        // Submitting needs a 13-character phone and a code of at least 4 characters, re-checked
        // whenever either field changes; on error the button is left enabled.
        Observable.combineLatest(observable1, observable2, BiFunction<CharSequence, CharSequence, Boolean> { t1, t2 ->
            t1.length == 13 && t2.length > 3
        }).subscribe({
            change_phone_button.isSelected = !it
            change_phone_button.isEnabled = it
        }, {
            change_phone_button.isSelected = false
            change_phone_button.isEnabled = true
        })
    }

    fun timer() {
        if (timer == null) {
            change_time_code.setTextColor(ResourcesUtils.getColor(R.color.s_b8b8b9))
            // take(60) yields ticks 0 to 59, one second apart, starting at once. For example, tick
            // 0 shows "59s", tick 58 shows "1s", and tick 59 falls into the else branch.
            timer = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).compose(RxHelper.rxSchedulerHelper())
                    .subscribe {
                        if (it < time) {
                            change_time_code.setText((time - it).toString() + "s " + "后重新发送")
                        } else {
                            // Clearing the field lets a later vCode start a fresh countdown, and
                            // the lines below restore the resend text and colour.
                            timer?.dispose()
                            timer = null
                            change_time_code.setText(ResourcesUtils.getString(R.string.register_reset))
                            change_time_code.setTextColor(ResourcesUtils.getColor(R.color.s_dd0f27))

                        }
                    }
        }
    }

    override fun initPresenter(): BasePresenter<ChangeAccountContract.IChangeAccountMode, ChangeAccountContract.IChangeAccountView>? = ChangeAccountPresenter.newInstance()

    override fun onDestroy() {
        // Disposes any running countdown so that its ticks stop updating views of a destroyed
        // activity.
        if (timer != null) {
            timer?.dispose()
            timer = null
        }
        super.onDestroy()
    }
}
