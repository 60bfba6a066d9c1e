package com.quarevex.sdk.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An activity with a WebView (webView, made in initView; the subclass places it) that runs
 * scripts and opens links in itself.
 */
public abstract class BaseWebViewActivity extends BaseCompatActivity {
    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading in this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
