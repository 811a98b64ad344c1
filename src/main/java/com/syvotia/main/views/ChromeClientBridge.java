/*
 * Forwards WebView progress and title events to the callback held by a WeakWebView.WebCallback
 * owner. Any exception is caught and printed, so none propagates back into the WebView.
 */
package com.syvotia.main.views;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClientBridge extends WebChromeClient {
    final WeakWebView.WebCallback owner;

    ChromeClientBridge(WeakWebView.WebCallback owner) {this.owner = owner;}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            // A null callback throws here and is caught like any other exception.
            owner.callback.onProgressChanged(view, newProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        try {
            owner.callback.onReceivedTitle(view, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
