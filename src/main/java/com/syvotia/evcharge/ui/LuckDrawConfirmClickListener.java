/*
 * Confirm button of the lucky draw dialog. It reports the click together with the app's launch
 * type, requests the lottery and then closes the dialog.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;

public class LuckDrawConfirmClickListener implements View.OnClickListener {
    public final LuckDrawActivity activity;

    public LuckDrawConfirmClickListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event id 11 is passed to the report client as it stands; the report is sent before
        // the lottery request is made.
        BReportClient.BReportHolder.INSTANCE.reportClick(LuckDrawActivity.contextOf(this.activity), ActivityLifecycleTracker.getInstance().getLaunchType(), 11);
        LuckDrawActivity.requestLotteryFor(this.activity);
        LuckDrawActivity.luckyDrawDialogOf(this.activity).dismiss();
    }
}
