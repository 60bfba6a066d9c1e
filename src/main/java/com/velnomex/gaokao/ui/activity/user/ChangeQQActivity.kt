/*
 * Screen for linking or replacing the QQ account bound to the user. initData shows any QQ nickname
 * passed in the "nickqq" extra, makes the grant label start QQ authorization through the
 * presenter, and makes the submit button send the bind request. The presenter reports back through
 * vThird, which stores the openid and nickname and enables submit, and through vBind, which
 * broadcasts the account and closes the screen. umShareAPI must be assigned in initView before the
 * grant click or onActivityResult uses it.
 */
package com.velnomex.gaokao.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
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

class ChangeQQActivity : BaseMVPCompatActivity<ChangeAccountContract.IChangeAccountPresenter>()
        , ChangeAccountContract.IChangeAccountView {

    private lateinit var umShareAPI: UMShareAPI
    /**
     * Stays empty until vThird runs. The submit click sends whatever value is stored at that
     * moment.
     */
    private var openid = "" // QQ第三方openId
    private var nickname = "" // QQ昵称，默认为空


    override fun getLayoutId(): Int {
        return R.layout.activity_change_qq
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tvSubmit = findViewById<TextView>(R.id.change_qq_btn)
        tvSubmit.isSelected = true

        umShareAPI = UMShareAPI.get(this)
        // Makes the UMeng SDK run the authorization step when it fetches QQ user info.
        umShareAPI.setShareConfig(UMShareConfig().isNeedAuthOnGetUserInfo(true))
    }

    override fun initPresenter(): BasePresenter<ChangeAccountContract.IChangeAccountMode, ChangeAccountContract.IChangeAccountView> {
        return ChangeAccountPresenter.newInstance()
    }

    override fun vThird(openid: String, nickname: String) {
        this.openid = openid
        this.nickname = nickname

        // Reuses the bound-state labels to show the newly authorized nickname. An empty nickname
        // leaves them unchanged.
        isBind(nickname)

        val tvSubmit = findViewById<TextView>(R.id.change_qq_btn)
        // Clearing the selected state that initView set marks the button as ready to save.
        tvSubmit.isSelected = false
        tvSubmit.isEnabled = true
        ToastUtils.showToast("QQ授权成功，请保存")
    }

    override fun vCode() {

    }

    override fun vBind(account: String?) {
        hideWaitDialog()
        // Subscribers to RxBusCode.CHANFE_QQ receive the bound account before this screen
        // finishes.
        RxBus.get().send(RxBusCode.CHANFE_QQ, account)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets the UMeng SDK finish the QQ authorization it started and
        // deliver its callback.
        umShareAPI.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 初始化信息
     */
    override fun initData() {
        super.initData()
        setTitle(ResourcesUtils.getString(R.string.change_qq_title))
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })

        val account = intent.extras?.getString("nickqq")
        if (account != null) {
            isBind(account)
        }

        XSelectUtils.setClickHint(findViewById<TextView>(R.id.change_qq_grant), object : XSelectUtils.Throttle {
            override fun onClick() {
                //QQ授权接口
                mPresenter.pThird(this@ChangeQQActivity, umShareAPI, SHARE_MEDIA.QQ)
            }
        })

        XSelectUtils.setButtonClick(findViewById(R.id.change_qq_btn), object : XSelectUtils.Throttle {
            override fun onClick() {
                //changeQQ
                mPresenter.pBind(openid, "3", "", nickname)
            }
        })
    }

    private fun isBind(name: String) {
        // An empty name returns without changes, so the layout's default texts remain.
        if (!StringUtils.isEmpty(name)) {
            val title = resources.getString(R.string.change_qq_bind)
            val tvTitle = findViewById<TextView>(R.id.change_qq_bind)
            tvTitle.text = title

            var format = resources.getString(R.string.change_qq_account)
            // The account string is a format template, and the nickname fills its placeholder.
            format = String.format(format, name)

            val tvName = findViewById<TextView>(R.id.change_qq_account)
            tvName.text = format

            val replace = resources.getString(R.string.change_qq_replace)
            val tvGrant = findViewById<TextView>(R.id.change_qq_grant)
            tvGrant.text = replace
        }
    }
}
