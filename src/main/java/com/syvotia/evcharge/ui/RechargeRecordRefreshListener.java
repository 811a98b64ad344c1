/*
 * Click handler that asks RechargeRecordActivity to open its charge-state list.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RechargeRecordRefreshListener implements View.OnClickListener {
    public final RechargeRecordActivity activity;

    public RechargeRecordRefreshListener(RechargeRecordActivity rechargeRecordActivity) {
        this.activity = rechargeRecordActivity;
    }

    @Override
    public void onClick(View view) {
        RechargeRecordActivity.openChargeStateList(this.activity);
    }
}
