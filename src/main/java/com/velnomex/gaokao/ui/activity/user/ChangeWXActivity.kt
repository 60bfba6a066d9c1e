/*
 * Lets the user grant WeChat authorization and then bind that account, in two steps. Tapping
 * change_wx_grant calls the presenter's pThird with the Umeng share API. The presenter answers
 * through vThird with an openid and nickname, which are stored and enable change_wx_btn. That
 * button's click sends them to pBind, and vBind posts the account on RxBus and closes the screen.
 * onActivityResult passes activity results on to umShareAPI as well as to the base class.
 */
package com.velnomex.gaokao.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.user.ChangeAccountContract
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.presenter.user.ChangeAccountPresenter
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_change_wx.*

class ChangeWXActivity : BaseMVPCompatActivity<ChangeAccountContract.IChangeAccountPresenter>(),
    ChangeAccountContract.IChangeAccountView {

    private lateinit var umShareAPI: UMShareAPI
    // Both start empty and are filled only by vThird; the save button will not bind while either
    // is empty.
    private var openid: String = ""
    private var nickname: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_change_wx
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Starts selected; vThird clears the selection and enables the button once authorization
        // has answered.
        change_wx_btn.isSelected = true
        umShareAPI = UMShareAPI.get(this)
        umShareAPI.setShareConfig(UMShareConfig().isNeedAuthOnGetUserInfo(true))
    }

    override fun vThird(openid: String?, nickname: String?) {
        // toString() on a null argument gives the text "null", not an empty string.
        this.openid = openid.toString()
        this.nickname = nickname.toString()
        // Only a non-null nickname switches the labels to the bound state.
        nickname?.let { isBind(it) }
        change_wx_btn.isSelected = false
        change_wx_btn.isEnabled = true
        ToastUtils.showToast("\u5fae\u4fe1\u6388\u6743\u6210\u529f\uff0c\u8bf7\u4fdd\u5b58")
    }

    override fun vCode() {

    }

    override fun vBind(account: String?) {
        hideWaitDialog()
        // broadcast the newly bound WeChat account
        RxBus.get().send(RxBusCode.CHANFE_WX, account)
        // Listeners receive the account through RxBus before the screen closes.
        finish()
    }

    override fun initPresenter(): BasePresenter<ChangeAccountContract.IChangeAccountMode, ChangeAccountContract.IChangeAccountView> {
        return ChangeAccountPresenter.newInstance()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        umShareAPI.onActivityResult(requestCode, resultCode, data)
    }

    override fun initData() {
        super.initData()
        setTitle(ResourcesUtils.getString(R.string.change_wx_title))
        setLeft(R.mipmap.ic_left_back, View.OnClickListener {
            finish()
        })
        // A name passed in the nickwx extra shows the screen as already bound; without the extra
        // the layout's own texts stay.
        intent.extras?.getString("nickwx")?.let { isBind(it) }
        change_wx_grant.background = XSelectUtils.clickHint(R.color.white)
        XSelectUtils.setClick(change_wx_grant, object : XSelectUtils.Throttle {
            override fun onClick() {
                // umShareAPI was created in initView and is handed to the presenter, which runs
                // the authorization.
                mPresenter.pThird(this@ChangeWXActivity, umShareAPI, SHARE_MEDIA.WEIXIN)
            }
        })
        XSelectUtils.setButtonClick(change_wx_btn, object : XSelectUtils.Throttle {
            override fun onClick() {
                // Example: before any authorization both fields are "", so the click only shows a
                // toast.
                if (!StringUtils.isEmpty(openid) && !StringUtils.isEmpty(nickname)) {
                    // The fixed arguments "2" and "" are passed as is; their meaning is decided by
                    // the presenter.
                    mPresenter.pBind(openid, "2", "", nickname)
                } else {
                    ToastUtils.showToast("\u8bf7\u5148\u8fdb\u884c\u5fae\u4fe1\u6388\u6743")
                }
            }
        })
    }

    // Sets the bind caption, fills the change_wx_account template with name, and renames the grant
    // button to its replace caption; an empty name changes nothing.
    private fun isBind(name: String) {
        if (!StringUtils.isEmpty(name)) {
            change_wx_bind.setText(getResources().getString(R.string.change_wx_bind))
            var account = getResources().getString(R.string.change_wx_account)
            change_wx_account.setText(String.format(account, name))
            change_wx_grant.setText(getResources().getString(R.string.change_wx_replace))
        }
    }
}
