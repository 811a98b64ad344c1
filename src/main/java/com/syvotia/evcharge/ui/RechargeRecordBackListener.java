/*
 * Click listener that finishes the RechargeRecordActivity it was built with, closing that screen
 * when its view is tapped.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RechargeRecordBackListener implements View.OnClickListener {
    public final RechargeRecordActivity activity;

    public RechargeRecordBackListener(RechargeRecordActivity rechargeRecordActivity) {
        this.activity = rechargeRecordActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
