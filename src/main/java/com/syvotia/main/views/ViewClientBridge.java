/*
 * Forwards WebViewClient page-load, error and URL-override events to the callback of a
 * WeakWebView.WebCallback owner. The owner's handleUrl decides whether a navigation is taken over.
 * Each forwarded call is wrapped so that an exception is printed instead of reaching the WebView.
 */
package com.syvotia.main.views;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ViewClientBridge extends WebViewClient {
    final WeakWebView.WebCallback owner;

    ViewClientBridge(WeakWebView.WebCallback owner) {this.owner = owner;}

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            owner.callback.onPageFinished(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            owner.callback.onPageStarted(view, url, favicon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This legacy variant reports only an error code and a URL, while the request-based overload
     * below routes to onRequestError instead.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            owner.callback.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            owner.callback.onRequestError(view, request, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            owner.callback.onHttpError(view, request, errorResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            return super.shouldInterceptRequest(view, request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // The callback is only notified here. The true or false result comes from handleUrl,
            // and true stops the WebView from loading the URL.
            owner.callback.onShouldOverrideUrl(view, request);
            String url = request.getUrl().toString();
            return owner.handleUrl(view, url);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the WebView goes on to load the URL itself.
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            owner.callback.onOverrideUrlLoading(view, url);
            return owner.handleUrl(view, url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
