/*
 * Ok handler for the open-charges dialog: starts charging on the scanned device number, closes the
 * dialog, then finishes the scan screen so it does not stay behind charging.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

public class GuiziChargeDeviceListener implements View.OnClickListener {
    public final CaptureNewActivity activity;
    public final String deviceNo;

    public GuiziChargeDeviceListener(final CaptureNewActivity activity, final String deviceNo) {
        this.activity = activity;
        this.deviceNo = deviceNo;
    }

    @Override
    public void onClick(final View view) {
        activity.openChargeActivity(deviceNo);
        activity.guiziDialog.dismiss();
        activity.finish();
    }
}
