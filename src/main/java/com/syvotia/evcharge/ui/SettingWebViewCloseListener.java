/*
 * Closes the settings web view screen by finishing its activity when the attached view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SettingWebViewCloseListener implements View.OnClickListener {
    public final SettingWebViewActivity activity;

    public SettingWebViewCloseListener(SettingWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
