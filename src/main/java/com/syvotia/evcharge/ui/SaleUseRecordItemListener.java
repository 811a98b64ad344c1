/*
 * Opens ChargeStateActivity for the sale record tapped in the list, passing its charge id as the
 * charge_id extra, with the open animation turned off by overridePendingTransition(0, 0).
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;

import com.syvotia.evcharge.adpter.SaleRecordAdapter;

public class SaleUseRecordItemListener implements SaleRecordAdapter.SaleRecordCallback {
    public final SaleUseRecordActivity activity;

    public SaleUseRecordItemListener(SaleUseRecordActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(long chargeId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChargeStateActivity.class);
        intent.putExtra("charge_id", chargeId);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
