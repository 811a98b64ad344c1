/*
 * Back button for the shared web view screen. It steps back through the page history while there
 * is any, and closes the screen only when there is nothing left to go back to.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class CommonWebviewBackClickListener implements View.OnClickListener {
    public final CommonWebviewActivity activity;

    public CommonWebviewBackClickListener(CommonWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonWebviewActivity.getWebView(this.activity).canGoBack()) {
            CommonWebviewActivity.getWebView(this.activity).goBack();
        } else {
            this.activity.finish();
        }

    }
}
