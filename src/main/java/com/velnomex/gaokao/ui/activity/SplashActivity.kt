/*
 * Shows the launch screen and then opens MainActivity, and the stored "splash_banner" preference
 * decides which of two paths is used. When the preference is empty, a five-page guide banner is
 * shown. A button on the banner's last page stores the preference, asks for storage permissions
 * and opens the main screen. Otherwise, storage permissions are requested and a three-second timer
 * opens the main screen; onDestroy cancels that timer.
 */
package com.velnomex.gaokao.ui.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.SplshBannerHolder
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.SpUtils
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_splash.*
import java.util.concurrent.TimeUnit

/**
 * 描述 ${闪屏页}
 */
class SplashActivity : BaseCompatActivity() {
    /**
     * Set only on the path that skips the banner. It stays null when the banner is shown, so the
     * dispose in onDestroy does nothing there.
     */
    private var timer: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
        // An empty stored value marks a first launch. The banner button writes a non-empty value,
        // so later launches take the timer path.
        if (StringUtils.isEmpty(SpUtils.getString(this, "splash_banner", ""))) {
            showBanner()
        } else {
            // The three-second wait starts after the permission request emits its result, and the
            // emitted value is not checked. The error consumer runs only if the stream fails.
            timer = RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).flatMap {
                Observable.timer(3, TimeUnit.SECONDS)
            }.subscribe(Consumer {
                startActivity(MainActivity::class.java)
                finish()
            }, Consumer {
                ToastUtils.showToast("未获取到相应的权限")
            })
        }
    }

    override fun onDestroy() {
        // Leaving the splash (e.g. by back) ends the wait, so no main screen opens afterwards.
        timer?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume because the system can show the navigation bar again while the
        // screen is away.
        hideBottomUIMenu()
    }

    private fun hideBottomUIMenu() {
        try {
            val decorView = window.decorView
            // With the sticky immersive flag, a swipe shows the bar only for a moment before it
            // hides again.
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        } catch (e: Exception) {
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    private fun showBanner() {
        val banner = mutableListOf<Int>(R.mipmap.ic_splash_1, R.mipmap.ic_splash_2, R.mipmap.ic_splash_3, R.mipmap.ic_splash_4, R.mipmap.ic_splash_5)
        // Looping is off so the pager stops at the last image, which onPageSelected relies on to
        // show the button.
        splash_banner.setCanLoop(false).setAutoPlay(false)
                .setIndicatorColor(ResourcesUtils.getColor(R.color.s_888888), ResourcesUtils.getColor(R.color.s_4786F2))
                .setIndicatorGravity(2).setScrollDuration(500)
                .setHolderCreator { SplshBannerHolder() }
        splash_banner.create(banner)
        splash_image.visibility = View.GONE
        splash_banner.visibility = View.VISIBLE
        XSelectUtils.setButtonClick(splash_button, XSelectUtils.Throttle {
            // Written before the permission request, so the banner is skipped on the next launch
            // even if the request fails.
            SpUtils.putString(this, "splash_banner", "00000")
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(Consumer {
                startActivity(MainActivity::class.java)
                finish()
            }, Consumer {
                ToastUtils.showToast("未获取到相应的权限")
            })
        })
        splash_banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With five images, the button appears only at position 4 and hides again when the
                // user swipes back.
                if (position == banner.size - 1) {
                    splash_button.visibility = View.VISIBLE
                } else {
                    splash_button.visibility = View.GONE
                }
            }
        })
    }
}
