/*
 * Runs the login and registration screens, which are fragments swapped inside
 * login_fragment_layout. The activity acts as the LoginContract view: user actions such as code
 * requests, registration, phone login and WeChat or QQ login are handed to the LoginPresenter,
 * which reports back through vSuccess, startRegister and startTimer. A single UMShareAPI instance
 * is created in initView. The presenter reaches it through getUMApi, and it must also receive
 * onActivityResult so that third-party authorization can finish.
 */
package com.velnomex.gaokao.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.LoginContract
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.presenter.login.LoginPresenter
import com.velnomex.gaokao.ui.activity.set.SetAddressActivity
import com.velnomex.gaokao.ui.fragemnt.login.LoginFragment
import com.velnomex.gaokao.ui.fragemnt.login.RegisterFragment
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.rxbus.RxBus
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig

class LoginActivity : BaseMVPCompatActivity<LoginPresenter>(), LoginContract.ILoginView {

    /**
     * Set in initView, so getUMApi or onActivityResult reaching it before initView runs would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var umShareAPI: UMShareAPI

    override fun initView(savedInstanceState: Bundle?) {
        umShareAPI = UMShareAPI.get(this)
        umShareAPI.setShareConfig(UMShareConfig().isNeedAuthOnGetUserInfo(true))

        loadRootFragment(R.id.login_fragment_layout, LoginFragment.newInstance())
    }

    override fun vCode(phone: String, type: String) {
        mPresenter.pCode(phone, type)
    }

    override fun vRegiter(openid: String, type: String, code: String, nickname: String, avatar: String) {
        mPresenter.pRegiter(openid, type, code, nickname, avatar)
    }

    override fun vSuccess(province_id: String) {
        // The login event is broadcast before any navigation, so other screens can refresh even
        // when this activity closes at once.
        RxBus.get().send(RxBusCode.LOGIN_USER)
        // A province id of "0" opens address setup before the activity finishes; any other value
        // just finishes it.
        if ("0" == province_id) {
            startActivity(SetAddressActivity::class.java)
        }
        finish()
    }

    override fun startRegister(phone: String?) {
        // Without a phone there is nothing to register, so the register screen is not opened.
        if (phone != null) start(RegisterFragment.newInstance(phone))
    }

    override fun startTimer() {
        (supportFragmentManager.findFragmentById(R.id.login_fragment_layout) as RegisterFragment).timer()
    }

    override fun vLogin(type: String, openid: String) {
        mPresenter.pLogin(type, openid)
    }

    override fun vLoginWX() {
        mPresenter.pLoginWX()
    }

    override fun vLoginQQ() {
        mPresenter.pLoginQQ()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initPresenter(): BasePresenter<LoginContract.ILoginModel, LoginContract.ILoginView> {
        return LoginPresenter.newInstance()
    }

    override fun getUMApi(): UMShareAPI {
        return umShareAPI
    }

    override fun getContext(): Activity {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the share SDK never sees the result of the external login app
        // and its authorization callback does not fire.
        umShareAPI.onActivityResult(requestCode, resultCode, data)
    }

}
