/*
 * Wraps WebView with fixed settings and an optional WebCallback. The callback turns raw
 * WebViewClient and WebChromeClient events into one start, error and finish report per page. Its
 * PageSession tracks the page being loaded: a start opens a session for a url, errors on that url
 * mark it failed, and a finish for the same url closes it and reports success or failure.
 * setWebCallback installs the callback's two client bridges on the view. Every load or reload
 * first clears the session, so events left over from the previous page do not count.
 */
package com.syvotia.main.views;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.syvotia.common.utils.BLog;

import java.lang.reflect.Method;
import java.util.Map;

public class WeakWebView extends WebView {

	private WebCallback callback;
	protected Context context;

	private static final String TAG = "WeakWebView";

	public static abstract class WebCallback {

		public static int ERROR_GENERIC = -1;
		public static int ERROR_NETWORK = -2;

		public static int errorCode;

		/**
		 * Synchronized methods guard the page state. inSession tells whether a page is loading,
		 * pageUrl which page it is, and sessionError whether that page failed.
		 */
		private static class PageSession {
			private boolean inSession = false;
			private boolean sessionError = false;
			private String pageUrl;//当前页面URL
			/**
			 * 清理当前会话.
			 */
			public synchronized void clearSession() {
				inSession = false;
				pageUrl = null;
				sessionError = false;
			}

			/**
			 * 开始会话
			 */
			public synchronized boolean beginSession(String url, boolean forceResume) {
				// A plain page start is ignored while a page is loading. An overriding start, such
				// as a url override, replaces the tracked url and resets the error flag.
				if(inSession && !forceResume) {
					return false;
				}
				inSession = true;
				sessionError = false;
				pageUrl = url;
				return true;
			}

			public synchronized boolean resumeSession(String url) {
				return beginSession(url, false);
			}
			/**
			 * 标记加载失败
			 */
			public synchronized boolean markError(String url) {
				// Only an error on the tracked page url counts. A failing subresource such as an
				// image is logged and returns false. Once sessionError is set it stays set until a
				// new session begins or the session is cleared.
				boolean pageError = TextUtils.equals(url, pageUrl);
				sessionError = sessionError || pageError;
				BLog.i(TAG, "onError. sessionError:" + sessionError + " url:" + url + " pageUrl:" + pageUrl);
				return pageError;
			}
			/**
			 * 结束会话
			 */
			public synchronized boolean endSession(String url) {
				// A finish for another url, or one arriving after the session has ended, is
				// ignored, so each page reports finish once.
				boolean endSession = inSession && TextUtils.equals(url, pageUrl);
				BLog.i(TAG, "endSession. endSession:" + endSession + " inSession:" + inSession +
						" url:" + url + " pageUrl:" + pageUrl);
				if(endSession) {
					inSession = false;
				}
				return endSession;
			}
		}

		private Context context;

		private void notifyStart(String url, boolean overrideUrl) {
			if(session.beginSession(url, overrideUrl)) {
				BLog.i(TAG, String.format("onStart url=%s", url));
				onPageStart();
			}
		}
		private void notifyError(int statusCode, String url) {
			if(session.markError(url)) {
				BLog.i(TAG, String.format("onError code=%d", statusCode));
				int errorCode = ERROR_GENERIC;
				// These error codes, as labeled, are connection problems and map to ERROR_NETWORK.
				// Any other code maps to ERROR_GENERIC, including an HTTP status from onHttpError
				// and the 0 used before API 23.
				if(statusCode == -8 /* TIMEOUT */
						|| statusCode == -7 /* IO */
						|| statusCode == -6 /* CONNECT */
						|| statusCode == -5 /* PROXY_AUTHENTICATION */
						|| statusCode == -2 /* HOST_LOOKUP */) {
					errorCode = ERROR_NETWORK;
				}
				onError(errorCode, url);
			}
		}
		private void notifyFinish(String url) {
			if(session.endSession(url)) {
				// endSession leaves sessionError untouched, so success reflects whether any error
				// hit this page's url.
				boolean success = !session.sessionError;
				BLog.i(TAG, "onFinish success=" + success);
				onFinish(success);
			}
		}

		private PageSession session;
		WebCallback callback;
		/**
		 * Both bridges are constructed with this callback, and getChromeClient and getViewClient
		 * hand out these same instances.
		 */
		private WebChromeClient chromeClient = new ChromeClientBridge(this);
		private WebViewClient viewClient = new ViewClientBridge(this);

		public abstract void onPageStart();
		public abstract void onProgress(int pogress);
		public abstract void onError(int errorCode, String description);
		public abstract void onFinish(boolean success);
		public abstract void onTitleReceived(String title);

		public WebCallback(Context context) {
			this.context = context;
			callback = this;
			session = new PageSession();
		}

		public void onProgressChanged(WebView view, int newProgress) {
			onProgress(newProgress);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			notifyError(errorCode, failingUrl);
		}

		@TargetApi(21)
		public void onShouldOverrideUrl(WebView view, WebResourceRequest request) {
			BLog.i(TAG, "shouldOverrideUrlLoading: url=" + request.getUrl().toString());
			// A url override starts with forceResume set, so navigating away while a page loads
			// replaces the tracked page.
			notifyStart(request.getUrl().toString(), true);
		}

		@TargetApi(21)
		public void onRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
			// getErrorCode exists only from API 23. Earlier versions report code 0, which maps to
			// ERROR_GENERIC.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				notifyError(error.getErrorCode(), request.getUrl().toString());
			}else {
				notifyError(0, request.getUrl().toString());
			}
		}

		@TargetApi(21)
		public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			notifyError(errorResponse.getStatusCode(), request.getUrl().toString());
		}

		public void onPageFinished(WebView view, String url) {
			notifyFinish(url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			notifyStart(url, false);
		}

		public WebChromeClient getChromeClient() {
			return chromeClient;
		}

		public WebViewClient getViewClient() {
			return viewClient;
		}

		public void onReceivedTitle(WebView view, String title) {
			onTitleReceived(title);
		}

		public void reset() {
			session.clearSession();
		}

		public void onOverrideUrlLoading(WebView view, String url) {
			BLog.i(TAG, "shouldOverrideUrlLoading: url= " + url);
			notifyStart(url, true);
		}

		final boolean handleUrl(WebView view, String url) {
			// Returns true when the WebView must not load the url itself. An empty url is
			// swallowed, and network urls return false so they load normally.
			if(TextUtils.isEmpty(url)) {
				return true;
			}
			if(URLUtil.isNetworkUrl(url)) {
				return false;
			}
			if(url.startsWith("file:")) {
				String current = view.getUrl();
				// A file url loads only from a page that is itself a file url. From a network
				// page, or when there is no current url, it is blocked.
				return current == null || !current.startsWith("file:");
			}
			// tel, mailto and map-query urls are handed to an external app. NEW_TASK is added
			// because the view's context need not be an activity, and a missing handler is only
			// logged. Every other scheme is blocked as well.
			if(url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					BLog.i(TAG, "no activity for url: " + url);
				}
			}
			return true;
		}
	}

	public WeakWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVerticalScrollBarEnabled(true);
		init(context);
	}

	public WeakWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WeakWebView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		applySettings();
	}

	protected void applySettings() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);  // DOM storage API功能
		settings.setAllowFileAccessFromFileURLs(false);  // file页面中的脚本不能读取其他本地文件
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setMediaPlaybackRequiresUserGesture(false);  // 视频自动播放
		settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 支持js打开新窗口
		settings.setLoadsImagesAutomatically(true);  // 加载图片
		settings.setSupportMultipleWindows(true);  // 设置支持多窗口
		settings.setDomStorageEnabled(true);
		// setMixedContentMode is called reflectively. Compatibility mode lets an https page load
		// some http content, and any failure is only logged, leaving the default mode.
		if(Build.VERSION.SDK_INT >= 21) {
			try {
				Method method = WebSettings.class.getDeclaredMethod("setMixedContentMode", int.class);
				method.setAccessible(true);
				method.invoke(settings, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}catch (Throwable t) {
				BLog.i(TAG, "setMixedContentMode failed: " + t);
			}
		}
	}

	public WeakWebView setWebCallback(WebCallback callback) {
		// Passing null resets the old callback's session and detaches both clients. A new callback
		// installs its own bridges in place of any earlier ones.
		if(this.callback != null && callback == null) {
			this.callback.reset();
			this.setWebViewClient(null);
			this.setWebChromeClient(null);
			this.callback = null;
		}
		this.callback = callback;
		if(this.callback != null) {
			this.setWebViewClient(this.callback.getViewClient());
			this.setWebChromeClient(this.callback.getChromeClient());
		}
		return this;
	}


	@Override
	public void loadData(String data, String mimeType, String encoding) {
		// Each load entry point clears the session first, so the next page start opens a fresh
		// session even if the previous page never finished.
		if (callback != null) {
			callback.reset();
		}
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String failUrl) {
		if (callback != null) {
			callback.reset();
		}
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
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
		// Clearing the session before a reload lets the reloaded page start a new session under
		// the same url.
		if (callback != null) {
			callback.reset();
		}
		super.reload();
	}
}
