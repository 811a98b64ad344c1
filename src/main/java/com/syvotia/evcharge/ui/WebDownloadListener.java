package com.syvotia.evcharge.ui;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * The web page cannot download by itself, so a download link is handed to an app that can open
 * it, usually the browser.
 */
public class WebDownloadListener implements DownloadListener {
    public final CommonWebviewActivity activity;

    public WebDownloadListener(CommonWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CommonWebviewActivity.openExternalApp(activity, url);
    }
}
