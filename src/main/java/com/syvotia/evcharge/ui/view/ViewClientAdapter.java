/*
 * Connects WebView page events to a WeakWebView.WebViewCallback. Start, finish and error events go
 * through the callback's shared LoadState, so each tracked load fires onPageStarted once and ends
 * with onLoadingChanged or onError. URL-loading decisions go to handleUrl. Every forwarded call is
 * wrapped so that exceptions are printed rather than thrown into WebView; the overrides that
 * return a value return null or false after an exception.
 */
package com.syvotia.evcharge.ui.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ViewClientAdapter extends WebViewClient {

    public final WeakWebView.WebViewCallback callback;

    public ViewClientAdapter(WeakWebView.WebViewCallback cb) {
        callback = cb;
    }

    /**
     * Ends the tracked load only when the finished URL is the one in progress. onLoadingChanged
     * gets true when no error matched that URL, and false when notifyError did, because
     * markFinished sets finished.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            WeakWebView.WebViewCallback linked = callback.delegate;

            if(linked.loadState.isLoadingUrl(url)) {
                linked.loadState.inProgress = false;
                linked.onLoadingChanged(!linked.loadState.finished);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            WeakWebView.WebViewCallback linked = callback.delegate;
            // With false, tryStart refuses while a load is in progress, so a page already started
            // from shouldOverrideUrlLoading does not fire onPageStarted twice.
            if (linked.loadState.tryStart(url, false)) {
                linked.onPageStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            callback.delegate.onRequestError(view, request, error);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            callback.delegate.onHttpError(view, request, errorResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No callback method is told about the SSL failure; only the load is cancelled.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // The default implementation returns null, which leaves the request to WebView; the
            // exception path returns the same null.
            return super.shouldInterceptRequest(view, request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // Calls startLoad with isRedirect true, which restarts tracking for this URL even
            // during a load and fires onPageStarted.
            callback.delegate.onRequestStart(view, request);

            // false lets WebView load the URL; true stops it.
            return callback.handleUrl(view, request.getUrl().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            WeakWebView.WebViewCallback linked = callback.delegate;

            // true makes tryStart take over even while another URL is in progress.
            if (linked.loadState.tryStart(url, true)) {
                linked.onPageStarted();
            }

            return callback.handleUrl(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            // Legacy error callback; the code goes through the same URL check and mapping in
            // notifyError as the newer overloads.
            callback.delegate.notifyError(errorCode, failingUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
