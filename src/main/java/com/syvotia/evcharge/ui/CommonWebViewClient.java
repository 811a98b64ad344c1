/*
 * Routes link loads in a Tencent X5 WebView. URLs the activity accepts as web URLs load in place,
 * and other URLs go to an external app. Each page's URL is copied into the activity's payment JS
 * bridge as the page starts.
 */
package com.syvotia.evcharge.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CommonWebViewClient  extends WebViewClient {

    public final CommonWebviewActivity activity;
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        Log.d(CommonWebviewActivity.getTag(activity), "shouldOverrideUrlLoading: " + s);
        // The check sees a lower-cased copy, while the original string is the one handed to
        // openExternalApp.
        boolean isWebUrl = CommonWebviewActivity.checkWebUrl(activity, s.toLowerCase());
        if (isWebUrl) {
            return super.shouldOverrideUrlLoading(webView, s);
        } else {
            CommonWebviewActivity.openExternalApp(activity, s);
            // Returning true tells the WebView not to load this URL itself.
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Keeps the bridge's pageUrl tracking the page that is now loading.
        activity.payJsBridge.pageUrl = url;
    }

    public CommonWebViewClient(CommonWebviewActivity activity) {
        this.activity = activity;
    }
}
