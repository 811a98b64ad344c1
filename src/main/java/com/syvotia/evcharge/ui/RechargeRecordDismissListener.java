/*
 * Click handler that dismisses RechargeRecordActivity's paying dialog, which must exist at that
 * point.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RechargeRecordDismissListener implements View.OnClickListener {
    public final RechargeRecordActivity activity;

    public RechargeRecordDismissListener(RechargeRecordActivity rechargeRecordActivity) {
        this.activity = rechargeRecordActivity;
    }

    @Override
    public void onClick(View view) {
        RechargeRecordActivity.getPayingDialog(this.activity).dismiss();
    }
}
