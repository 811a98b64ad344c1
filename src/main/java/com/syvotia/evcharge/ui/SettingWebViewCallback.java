/*
 * WebView callback for the settings page that passes the context up to
 * WeakWebView.WebViewCallback. It ignores every event (page start, errors, title, loading and
 * progress), and the activity argument is not kept.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;

import com.syvotia.evcharge.ui.view.WeakWebView;

public class SettingWebViewCallback extends WeakWebView.WebViewCallback {
    public SettingWebViewCallback(SettingWebViewActivity activity, Context context) {
        super(context);
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onError(int errorCode, String description) {
    }

    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onLoadingChanged(boolean load) {
    }

    @Override
    public void onProgress(int newProgress) {
    }
}
