package com.syvotia.evcharge.ui.setting;

import android.content.Context;

import com.syvotia.evcharge.ui.view.WeakWebView;

/**
 * Page callback of the recharge agreement web view in SettingRechargeWebViewFragment. The page needs no title, progress or error
 * handling, so every callback is empty.
 */
public class RechargeWebCallback extends WeakWebView.WebViewCallback {
    public RechargeWebCallback(SettingRechargeWebViewFragment fragment, Context context) {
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
