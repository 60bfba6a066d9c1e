/*
 * Exposes getBack to JavaScript running in a WebView and forwards the URL it receives to an
 * optional JavaScriptCall listener.
 */
package com.velnomex.gaokao.http

import android.webkit.JavascriptInterface

import com.quarevex.sdk.base.activity.BaseCompatActivity

class AppWebJavaScript(private val activity: BaseCompatActivity, private val call: JavaScriptCall?) {

    /**
     * Android runs JavascriptInterface methods on a background thread, so any toBack
     * implementation that updates views must switch to the main thread.
     */
    @JavascriptInterface
    fun getBack(url: String) {
        // If no listener was supplied, the JavaScript call is silently ignored.
        if (call != null) {
            call.toBack(url)
        }
    }

    interface JavaScriptCall {
        fun toBack(backUrl: String)
    }
}
