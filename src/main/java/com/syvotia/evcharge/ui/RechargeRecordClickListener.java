/*
 * Click listener that, for any view it is attached to, calls RechargeRecordActivity.refreshContent
 * on the activity passed to its constructor.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RechargeRecordClickListener implements View.OnClickListener {
    public final RechargeRecordActivity rechargeRecordActivity;

    public RechargeRecordClickListener(RechargeRecordActivity rechargeRecordActivity) {
        this.rechargeRecordActivity = rechargeRecordActivity;
    }

    @Override
    public void onClick(View v) {
        RechargeRecordActivity.refreshContent(rechargeRecordActivity);
    }
}
