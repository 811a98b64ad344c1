/*
 * Ok button of the offline device dialog: closes it and opens the password screen for the current
 * charge under request code 3542.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

public class OfflinePasswordListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public OfflinePasswordListener(final CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.offlineDialog.dismiss();
        activity.openPasswordDialog();
    }
}
