/*
 * Closes the web view screen by finishing its activity when the back view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class WebViewBackClickListener implements View.OnClickListener {
    public final WebViewClickActivity activity;

    public WebViewBackClickListener(WebViewClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
