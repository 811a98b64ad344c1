/*
 * Help button of the offline device dialog: closes it and opens the hotline call dialog with
 * activity.chargePhone, which onCreate fills from the charge state extras.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

public class OfflineCallHotlineListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public OfflineCallHotlineListener(final CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.offlineDialog.dismiss();
        CaptureNewActivity.showCallDialog(activity, activity.chargePhone);
    }
}
