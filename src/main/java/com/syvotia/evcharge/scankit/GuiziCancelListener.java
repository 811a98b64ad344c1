/*
 * Cancel handler for the open-charges dialog: closes guiziDialog and schedules a scan restart
 * after one second.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

public class GuiziCancelListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public GuiziCancelListener(final CaptureNewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(final View view) {
        activity.guiziDialog.dismiss();
        activity.scheduleScanRestart(1000);
    }
}
