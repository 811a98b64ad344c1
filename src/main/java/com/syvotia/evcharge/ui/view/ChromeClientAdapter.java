/*
 * Forwards WebView progress and page-title events to the delegate of a
 * WeakWebView.WebViewCallback. It catches and prints any exception the callback throws, so the
 * exception does not escape into WebView's own callback.
 */
package com.syvotia.evcharge.ui.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClientAdapter extends WebChromeClient {

    public final WeakWebView.WebViewCallback callback;

    public ChromeClientAdapter(WeakWebView.WebViewCallback cb) {
        callback = cb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            // delegate is the callback itself unless it has been reassigned.
            callback.delegate.onProgress(newProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        try {
            callback.delegate.onTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
