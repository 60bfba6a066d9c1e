/*
 * Shows a web page in a WebView and registers an object under the name android that the page's
 * script can call. The page comes from the weburl extra, with param appended as a query parameter
 * when that extra is present. Through toBack the page can set a URL that the next back press loads
 * instead of leaving the screen.
 */
package com.velnomex.gaokao.ui.activity.web

import android.os.Bundle
import android.view.View
import com.velnomex.gaokao.R
import com.velnomex.gaokao.http.AppWebJavaScript
import com.quarevex.sdk.base.activity.BaseWebViewActivity
import com.quarevex.sdk.utils.StringUtils
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseWebViewActivity(), AppWebJavaScript.JavaScriptCall {

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    var weburl: String = ""
    var param: String = ""
    var backUrl: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        setLeft(R.mipmap.ic_left_back, View.OnClickListener {
            onBackPressedSupport()
        })

        weburl = intent.getStringExtra("weburl")

        if (intent.hasExtra("param")) {
            param = intent.getStringExtra("param")
        }

        if (StringUtils.isEmpty(param)) {
            webView.loadUrl(weburl)
        } else {
            // Example: weburl a/b with param x loads a/b?param=x.
            webView.loadUrl("$weburl?param=$param")
        }

        webView.addJavascriptInterface(
            AppWebJavaScript(this, this),
            "android"
        )
        web_layout.addView(webView)
    }

    override fun toBack(backUrl: String) {
        this.backUrl = backUrl
    }

    override fun onBackPressedSupport() {
        if (StringUtils.isEmpty(backUrl)) {
            super.onBackPressedSupport()
        } else {
            webView.loadUrl(backUrl)
            // Cleared after one use, so a second back press leaves unless the page sets a new URL.
            backUrl = ""
        }
    }

}
