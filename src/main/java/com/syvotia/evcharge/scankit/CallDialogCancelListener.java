/*
 * Cancel button handler for the hotline call dialog: closes the activity's callDialog and
 * schedules a scan restart after one second.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

public class CallDialogCancelListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public CallDialogCancelListener(final CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.callDialog.dismiss();
        activity.scheduleScanRestart(1000);
    }
}
