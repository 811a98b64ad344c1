/*
 * Clicking the bound view dismisses the finish-charge dialog held by RechargeRecordActivity, while
 * the activity itself stays open.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RechargeRecordFinishDismissListener implements View.OnClickListener {
    public final RechargeRecordActivity activity;

    public RechargeRecordFinishDismissListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RechargeRecordActivity.getFinishChargeDialog(activity).dismiss();
    }
}
