/*
 * Web view callback for the web view click screen. Its title, progress, page start, loading and
 * error hooks all do nothing. The activity argument is unused, and only the context reaches the
 * base class.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;

import com.syvotia.evcharge.ui.view.WeakWebView;

public class WebViewClickWebView extends WeakWebView.WebViewCallback {

    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onLoadingChanged(boolean loaded) {
    }

    @Override
    public void onError(int error, String errorMsg) {
    }

    public WebViewClickWebView(WebViewClickActivity activity, Context context) {
        super(context);
    }
}
