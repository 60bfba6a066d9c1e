package com.quarevex.sdk.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A fragment with a WebView (webView, made with the view; the subclass places it) that runs
 * scripts and opens links in itself.
 */
public abstract class BaseWebViewFragment extends BaseCompatFragment {
    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made before the base view so initUI can place it; onAttach has already set mActivity.
        webView = new WebView(mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
