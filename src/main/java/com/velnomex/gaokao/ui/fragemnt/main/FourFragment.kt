/*
 * Shows the signed-in user's nickname and round avatar, or a login prompt, and routes taps to
 * settings, login, the two collection screens and profile editing. On its first lazy display it
 * asks the presenter for the user through pUser, and vUser renders either a ChangeBean or the
 * logged-out state. RxBus events for login, name change and avatar change later update the same
 * views. The fragment is registered with RxBus from initUI until onDestroy, and it keeps the
 * window's decor view over that span to switch status bar flags as the tab is shown or hidden.
 */
package com.velnomex.gaokao.ui.fragemnt.main

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.xselector.XSelector
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.main.FourContract
import com.velnomex.gaokao.http.HttpHeader
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.user.ChangeBean
import com.velnomex.gaokao.presenter.main.FourPresenter
import com.velnomex.gaokao.ui.activity.MainActivity
import com.velnomex.gaokao.ui.activity.collect.CollectProfessionActivity
import com.velnomex.gaokao.ui.activity.collect.CollectSchoolActivity
import com.velnomex.gaokao.ui.activity.login.LoginActivity
import com.velnomex.gaokao.ui.activity.set.SettingActivity
import com.velnomex.gaokao.ui.activity.user.ChangeUserActivity
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.fragment.BaseMVPCompatFragment
import com.quarevex.sdk.config.GlideApp
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.rxbus.Subscribe
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.SpUtils
import com.quarevex.sdk.utils.StringUtils

class FourFragment : BaseMVPCompatFragment<FourPresenter>(), FourContract.IFourView {

    /**
     * Set in initUI and cleared in onDestroy; the non-null assertions in onSupportVisible and
     * onSupportInvisible depend on those callbacks running between the two.
     */
    private var decorView: View? = null

    companion object {
        fun newInstance(): FourFragment {
            // An empty Bundle is attached, so arguments is non-null even though no values are
            // passed.
            val args = Bundle()
            val fragment = FourFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        // Annotated @Subscribe methods below receive events only while registered, and the
        // matching unRegister is in onDestroy.
        RxBus.get().register(this)
        decorView = mActivity.window.decorView
        initWidget()
    }

    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        val status = requireView().findViewById<View>(R.id.status)
        // The status placeholder takes the status bar height, so content below it clears the bar
        // once the layout is drawn fullscreen.
        status.layoutParams.height = height
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_four
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return FourPresenter.newInstance()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Runs on first lazy display; later reloads come from the LOGIN_USER event instead.
        mPresenter.pUser()
    }

    override fun onSupportVisible() {
        // Assigning, not OR-ing, replaces every flag: visible uses a fullscreen layout behind the
        // bar, and hidden sets only a light status bar, which drops the fullscreen layout.
        decorView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setStatus(R.color.translucent)
        super.onSupportVisible()
    }

    override fun onSupportInvisible() {
        decorView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setStatus(R.color.translucent)
        super.onSupportInvisible()
    }

    override fun onDestroy() {
        RxBus.get().unRegister(this)
        super.onDestroy()
        decorView = null
    }

    private fun initWidget() {
        // Only the top corners of four_address and the bottom corners of four_out are rounded, so
        // the two rows read as the top and bottom of one rounded group.
        XSelector
                .shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.white)
                .pressedBgColor(R.color.list_divider_light)
                .trRadius(10f)
                .tlRadius(10f)
                .into(requireView().findViewById<TextView>(R.id.four_address))
        XSelector
                .shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.white)
                .pressedBgColor(R.color.list_divider_light)
                .brRadius(10f)
                .blRadius(10f)
                .into(requireView().findViewById<TextView>(R.id.four_out))
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.four_setting), object : XSelectUtils.Throttle {
            override fun onClick() {
                startNewActivity(SettingActivity::class.java)
            }
        })
        XSelectUtils.setClick(requireView().findViewById<TextView>(R.id.four_name), object : XSelectUtils.Throttle {
            override fun onClick() {
                // This check reads "uid" from preferences, while the other rows use
                // HttpHeader.getUid(); when a uid is present, the tap does nothing.
                if (StringUtils.isEmpty(SpUtils.getString(mActivity, "uid", ""))) startNewActivity(LoginActivity::class.java)
            }
        })
        XSelectUtils.setClick(requireView().findViewById<TextView>(R.id.four_address), object : XSelectUtils.Throttle {
            override fun onClick() {
                if (StringUtils.isEmpty(HttpHeader.getUid())) startNewActivity(LoginActivity::class.java)
                else {
                    (mActivity as MainActivity).showAddress()
                }
            }
        })
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.four_school), R.color.white, object : XSelectUtils.Throttle {
            override fun onClick() {
                if (StringUtils.isEmpty(HttpHeader.getUid())) startNewActivity(LoginActivity::class.java)
                else startNewActivity(CollectSchoolActivity::class.java)
            }
        })
        XSelectUtils.setClickHint(requireView().findViewById<TextView>(R.id.four_profession), R.color.white, object : XSelectUtils.Throttle {
            override fun onClick() {
                if (StringUtils.isEmpty(HttpHeader.getUid())) startNewActivity(LoginActivity::class.java)
                else startNewActivity(CollectProfessionActivity::class.java)
            }
        })
        XSelectUtils.setClick(requireView().findViewById<TextView>(R.id.four_out), object : XSelectUtils.Throttle {
            override fun onClick() {
                if (StringUtils.isEmpty(HttpHeader.getUid())) startNewActivity(LoginActivity::class.java)
                else vUser(null)
            }
        })
        XSelectUtils.setClick(requireView().findViewById<ImageView>(R.id.four_user), object : XSelectUtils.Throttle {
            override fun onClick() {
                // No login check here, but vUser(null) hides this avatar, so the row is only
                // reachable after a profile has loaded.
                startNewActivity(ChangeUserActivity::class.java)
            }
        })
    }

    /**
     * Shows the profile, or the logged-out state when bean is null; the logout button also calls
     * this with null to sign out locally without a network call.
     */
    override fun vUser(bean: ChangeBean?) {
        // Null means logged out: the four session keys are overwritten with empty strings, the
        // avatar is hidden, and LOGIN_OUT tells other subscribers the session ended.
        if (bean == null) {
            requireView().findViewById<TextView>(R.id.four_name).text = ResourcesUtils.getString(R.string.four_login)
            requireView().findViewById<ImageView>(R.id.four_user).visibility = View.GONE
            SpUtils.putString(mActivity, "uid", "")
            SpUtils.putString(mActivity, "skey", "")
            SpUtils.putString(mActivity, "ukey", "")
            SpUtils.putString(mActivity, "province", "")
            RxBus.get().send(RxBusCode.LOGIN_OUT)
        } else {
            requireView().findViewById<TextView>(R.id.four_name).text = bean.nickname
            // Saved under the same "province" key that the logout branch clears.
            SpUtils.putString(mActivity, "province", bean.province_id)
            // Circle-cropped, with the default user image as both placeholder and error image, and
            // the transformed result kept in the disk cache.
            val options = RequestOptions().transform(CircleCrop()).placeholder(R.mipmap.ic_user_image).error(R.mipmap.ic_user_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            GlideApp.with(mActivity).load(bean.headPic).apply(options).into(requireView().findViewById<ImageView>(R.id.four_user))
            requireView().findViewById<ImageView>(R.id.four_user).visibility = View.VISIBLE
        }
        // Called in both branches, so any wait dialog shown before loading or logging out is
        // closed either way.
        hideWaitDialog()
    }

    /**
     * Fired after a login elsewhere; re-requests the user so vUser redraws the profile.
     */
    @Subscribe(code = RxBusCode.LOGIN_USER)
    fun rxBusEvent() {
        mPresenter.pUser()
    }

    /**
     * Updates only the displayed name; nothing is written to preferences here.
     */
    @Subscribe(code = RxBusCode.CHANFE_NAME)
    fun changeName(name: String) {
        requireView().findViewById<TextView>(R.id.four_name).text = name
    }

    @Subscribe(code = RxBusCode.CHANFE_IMAGE)
    fun changeImage(path: String) {
        val options = RequestOptions().transform(CircleCrop()).placeholder(R.mipmap.ic_user_image).error(R.mipmap.ic_user_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        GlideApp.with(mActivity).load(path).apply(options).into(requireView().findViewById<ImageView>(R.id.four_user))
    }
}
