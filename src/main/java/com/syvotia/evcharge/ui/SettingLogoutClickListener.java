/*
 * Click handler that calls the settings activity's goBack and does nothing else.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SettingLogoutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    @Override
    public void onClick(View v) {
        activity.goBack();
    }

    public SettingLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
