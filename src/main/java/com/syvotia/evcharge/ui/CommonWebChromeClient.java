/*
 * Connects a hosting web view screen to Tencent X5 web view callbacks. While a page loads it shows
 * and updates the activity's progress bar. It sets the title text either from the page or from the
 * activity's own stored title. File chooser requests go through the activity's permission manager.
 * It reads and changes the activity's state through static accessors and the public
 * filePathCallback field, which each chooser request replaces.
 */
package com.syvotia.evcharge.ui;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CommonWebChromeClient extends WebChromeClient {
    public final CommonWebviewActivity activity;
    public final TextView titleView;

    public CommonWebChromeClient(CommonWebviewActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // At 100 the bar is hidden. Any other value, for example 40, makes the bar visible and
        // sets it to 40.
        if (progress == 100) {
            CommonWebviewActivity.getProgressBar(activity).setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            CommonWebviewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            CommonWebviewActivity.getProgressBar(activity).setProgress(progress);//设置进度值
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // The page's title is used only when a title view exists and the activity does not ask for
        // its local title. Otherwise the activity's stored page title is shown, if it has one.
        if (titleView != null && !CommonWebviewActivity.getShowLocalTitle(activity)) {
            titleView.setText(title);
        } else if (CommonWebviewActivity.getPageTitle(activity) != null) {
            titleView.setText(CommonWebviewActivity.getPageTitle(activity));
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier callback that was never answered gets null first, so the page's previous
        // request ends as cancelled before the new one is stored.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
            activity.filePathCallback = null;
        }
        activity.filePathCallback = filePathCallback;
        // While a permission request is pending, the callback is stored and nothing more happens.
        // Returning true tells the web view that the app handles the chooser.
        if (CommonWebviewActivity.isPermissionPending(activity)) {
            return true;
        }
        if (CommonWebviewActivity.getPermissionManager(activity).isGranted()) {
            CommonWebviewActivity.getPermissionManager(activity).pickImage((View) null);
        } else {
            // Without permission, the request is only marked as waiting and no picker opens in
            // this branch.
            CommonWebviewActivity.setPermissionPending(activity, true);
        }
        return true;
    }
}
