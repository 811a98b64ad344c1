/*
 * X5 WebView client for the NormalProblemActivity page. It refuses pages with certificate errors
 * and logs each such error under the activity's tag.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NormalProblemWebViewClient extends WebViewClient {
    public final NormalProblemActivity activity;

    public NormalProblemWebViewClient(NormalProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Do not load pages whose certificate failed validation
        sslErrorHandler.cancel();
        // The log records only that an SSL error happened, without its details.
        Log.d(NormalProblemActivity.getTag(activity), "onReceivedSslError: ");
    }


}
