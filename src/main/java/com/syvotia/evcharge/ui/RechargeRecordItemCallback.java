/*
 * Holds the recharge record activity as a ChargeRecordAdapter.ScanCallback and defines no methods
 * of its own.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.ChargeRecordAdapter;

public class RechargeRecordItemCallback implements ChargeRecordAdapter.ScanCallback {
    public final RechargeRecordActivity activity;

    public RechargeRecordItemCallback(RechargeRecordActivity activity) {
        this.activity = activity;
    }
}
