package com.syvotia.evcharge.ui.setting;

import android.content.Context;

import com.syvotia.evcharge.ui.view.WeakWebView;

/**
 * Page callback of the privacy policy web view in SettingPolicyWebViewFragment. The page needs no title, progress or error
 * handling, so every callback is empty.
 */
public class PolicyWebCallback extends WeakWebView.WebViewCallback {
    public PolicyWebCallback(SettingPolicyWebViewFragment fragment, Context context) {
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
