/*
 * Builds the settings screen, whose entries open the about page, clear cached files, start an
 * update check through Bugly's Beta, and open the service statement in WebViewActivity. The cache
 * entry shows a size computed by initCache, which runs once during setup and again right after
 * each clearing, so the label reflects what remains. The version entry shows "v" plus the app
 * version name.
 */
package com.velnomex.gaokao.ui.activity.set

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.ui.activity.web.WebViewActivity
import com.velnomex.gaokao.ui.widget.LinearFourView
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.utils.FileUtils
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.RomUtils
import com.tencent.bugly.beta.Beta

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * 设置页面
 */
class SettingActivity : BaseCompatActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        setTitle(ResourcesUtils.getString(R.string.setting_title))
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })
        initCache()
        XSelectUtils.setClickHint(findViewById<LinearFourView>(R.id.set_about), object : XSelectUtils.Throttle {
            override fun onClick() {
                startActivity(AboutActivity::class.java)
            }
        })
        XSelectUtils.setClickHint(findViewById<LinearFourView>(R.id.set_clear), object : XSelectUtils.Throttle {
            override fun onClick() {
                FileUtils.cleanCache(this@SettingActivity)
                // Recomputes the size after cleaning so the displayed value drops to what is left.
                initCache()
            }
        })
        XSelectUtils.setClickHint(findViewById<LinearFourView>(R.id.set_version), object : XSelectUtils.Throttle {
            override fun onClick() {
                Beta.checkUpgrade()
            }

        })
        XSelectUtils.setClickHint(findViewById<LinearFourView>(R.id.set_service), object : XSelectUtils.Throttle {
            override fun onClick() {
                val intent = Intent()
                intent.putExtra("weburl", "http://www.app-site.example/html/statement")
                startActivity(WebViewActivity::class.java, intent)
            }
        })
        findViewById<LinearFourView>(R.id.set_version).setRightText("v" + RomUtils.getVersionName())
    }

    /**
     * Sums the sizes of four app directories and shows the formatted total on the clear-cache
     * entry. No scheduler is applied to this chain, so the sizing runs synchronously on the
     * calling thread.
     */
    private fun initCache() {
        Observable.just("")
                .map(object : Function<String, String> {
                    override fun apply(s: String): String {
                        var total: Long = 0
                        // When external storage is not mounted, nothing is measured, including the
                        // internal cacheDir and filesDir, so total stays 0 and the label shows a
                        // formatted zero size.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            total += FileUtils.getFilesSize(externalCacheDir)
                            total += FileUtils.getFilesSize(cacheDir)
                            total += FileUtils.getFilesSize(filesDir)
                            total += FileUtils.getFilesSize(getExternalFilesDir(""))
                        }
                        return FileUtils.FormetFileSize(total)
                    }

                })
                .subscribe(object : Consumer<String> {
                    override fun accept(t: String) {
                        findViewById<LinearFourView>(R.id.set_clear).setRightText(t)
                    }

                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
