/*
 * Wraps WebView with a pluggable WebViewCallback that receives title, progress, start, error and
 * loading-state events. setCallback installs the callback's own ViewClientAdapter and
 * ChromeClientAdapter. Each load entry point clears the callback's LoadState before delegating to
 * WebView. The adapters then drive LoadState through tryStart, markFinished and isLoadingUrl to
 * decide which events reach the callback. handleUrl picks which URLs stay in the WebView and which
 * go to an external activity.
 */
package com.syvotia.evcharge.ui.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.Map;

public class WeakWebView extends WebView {

    /**
     * Null when no callback is attached; the load methods then skip the reset.
     */
    public WebViewCallback callback;

    public WeakWebView(Context context) {
        super(context);
        configureSettings();
    }

    public WeakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public WeakWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(true);
        configureSettings();
    }

    /**
     * Detaching (passing null over an existing callback) resets its load state and removes both
     * clients. Attaching installs the callback's client pair. Returns this so calls can chain.
     */
    public WeakWebView setCallback(WebViewCallback cb) {
        if (null != callback && null == cb) {
            callback.reset();
            setWebViewClient(null);
            setWebChromeClient(null);
            callback = null;
        }
        callback = cb;

        if (null != callback) {
            setWebViewClient(callback.viewClient);
            setWebChromeClient(callback.chromeClient);
        }

        return this;
    }

    /**
     * Enables JavaScript, DOM storage, multiple windows, script-opened windows and playback
     * without a user gesture; disables file access from file URLs.
     */
    public void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false); 
        settings.setMediaPlaybackRequiresUserGesture(false); 
        settings.setJavaScriptCanOpenWindowsAutomatically(true); 
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Called through reflection. Any failure is swallowed, leaving WebView's default
                // mixed-content mode.
                Method m = WebSettings.class.getDeclaredMethod("setMixedContentMode", int.class);
                m.setAccessible(true);
                m.invoke(settings, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); 

            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Clearing state first means a URL left in progress by the previous page cannot make
        // tryStart refuse the new load.
        if (callback != null) {
            callback.reset();
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (callback != null) {
            callback.reset();
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        if (callback != null) {
            callback.reset();
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (callback != null) {
            callback.reset();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        if (callback != null) {
            callback.reset();
        }
        super.reload();
    }

    public static abstract class WebViewCallback {

        /**
         * defaultErrorCode is passed to onError for timeout, I/O, connect, proxy-authentication
         * and host-lookup errors. genericErrorCode covers every other code.
         */
        public static int defaultErrorCode = -2;
        public static int genericErrorCode = -1;

        public WebChromeClient chromeClient;
        public WebViewClient viewClient;
        /**
         * Starts as this. Most adapter calls go through it, so reassigning it redirects those
         * events.
         */
        public WebViewCallback delegate;

        /**
         * Shared by both adapters and cleared by every load call on WeakWebView.
         */
        public LoadState loadState;

        public WebViewCallback(Context context) {
            chromeClient = new ChromeClientAdapter(this);
            viewClient = new ViewClientAdapter(this);
            delegate = this;
            loadState = new LoadState();
        }

        public abstract void onTitle(String title);
        public abstract void onProgress(int progress);
        public abstract void onPageStarted();
        /**
         * In this class the second argument receives the failing URL from notifyError.
         */
        public abstract void onError(int error, String description);
        public abstract void onLoadingChanged(boolean loading);

        /**
         * With isRedirect true, tracking always restarts; with false, it does only when no load is
         * in progress.
         */
        public final void startLoad(String url, boolean isRedirect) {
            if (loadState.tryStart(url, isRedirect)) {
                onPageStarted();
            }
        }

        /**
         * Reports only errors for the URL being tracked, and marks that load finished so
         * onPageFinished later passes false. Example: HTTP 404 maps to -1, because WebViewClient's
         * error constants are negative and never equal a status; ERROR_HOST_LOOKUP maps to -2.
         */
        public final void notifyError(int error, String url) {
            if (loadState.markFinished(url)) {
                int code = genericErrorCode;
                switch (error) {
                    case WebViewClient.ERROR_TIMEOUT:
                    case WebViewClient.ERROR_IO:
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        code = defaultErrorCode;
                        break;
                    default:
                        break;
                }
                onError(code, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onRequestStart(WebView view, WebResourceRequest request) {
            startLoad(request.getUrl().toString(), true);
        }

        /**
         * Returns true (keep out of WebView) for empty URLs and any scheme other than http, https
         * or file. tel:, mailto: and "geo:0,0?q=" URLs are first sent as ACTION_VIEW intents.
         * NEW_TASK lets the start work from a non-Activity context, and a missing handler is
         * ignored.
         */
        public final boolean handleUrl(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            if (URLUtil.isNetworkUrl(url)) {
                return false;
            }

            if (url.startsWith("file:")) {
                return false;
            }

            if (url.startsWith("tel:")
                    || url.startsWith("mailto:")
                    || url.startsWith("geo:0,0?q=")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }

            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Passes the HTTP status itself, e.g. 500, which notifyError turns into -1.
            notifyError(errorResponse.getStatusCode(), request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notifyError(error.getErrorCode(), request.getUrl().toString());
            } else {
                // WebResourceError.getErrorCode needs API 23. 0 matches no listed constant, so
                // onError gets -1.
                notifyError(0, request.getUrl().toString());
            }
        }

        /**
         * Called on every load and when the callback is detached.
         */
        public void reset() {
            loadState.clearState();
        }

        /**
         * Holds the tracked URL with in-progress and finished flags. All methods are synchronized
         * on the instance.
         */
        static class LoadState {
            public String url;
            public boolean inProgress = false;
            public boolean finished = false;

            /**
             * Example: a page started from shouldOverrideUrlLoading sets inProgress. When
             * onPageStarted then calls with false, it gets false and does not repeat
             * onPageStarted.
             */
            public synchronized boolean tryStart(String url, boolean isIgnore) {
                if (inProgress && !isIgnore) {
                    return false;
                }

                inProgress = true;
                finished = false;
                this.url = url;

                return true;
            }

            /**
             * finished stays true once set, until the next successful tryStart or clearState.
             */
            public synchronized boolean markFinished(String url) {
                boolean matched = TextUtils.equals(url, this.url);
                finished = finished || matched;
                return matched;
            }

            public synchronized void clearState() {
                finished = inProgress = false;
                url = null;
            }

            /**
             * onPageFinished uses this so only the tracked URL ends the load.
             */
            public synchronized boolean isLoadingUrl(String url) {
                return inProgress && TextUtils.equals(url, this.url);
            }
        }
    }
}
