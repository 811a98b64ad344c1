package com.syvotia.welfare.withdraw;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvotia.welfare.WelfareBaseActivity;

/**
 * Income statement page of the withdraw screen, shown in a WebView.
 */
public class WebViewActivity extends WelfareBaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
