/*
 * Shows the about screen: a back arrow that closes it, the app version from RomUtils shown after
 * the prefix "版本 V", and a service-statement entry that opens WebViewActivity with the page
 * address passed in the "weburl" extra.
 */
package com.velnomex.gaokao.ui.activity.set

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.velnomex.gaokao.R
import com.velnomex.gaokao.ui.activity.web.WebViewActivity
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.utils.RomUtils

class AboutActivity : BaseCompatActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        setTitle("关于我们")
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })
        findViewById<TextView>(R.id.about_version).setText("版本 V" + RomUtils.getVersionName())
        XSelectUtils.setClickHint(findViewById<TextView>(R.id.about_service), object : XSelectUtils.Throttle {
            override fun onClick() {
                val intent = Intent()
                // WebViewActivity is given the page address under the key "weburl"; the settings
                // screen passes the same key and address for its own service entry.
                intent.putExtra("weburl", "http://www.app-site.example/html/statement")
                startActivity(WebViewActivity::class.java, intent)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }
}
