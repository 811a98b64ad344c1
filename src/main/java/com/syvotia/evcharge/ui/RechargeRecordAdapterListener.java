/*
 * Holds a RechargeRecordActivity reference for ChargeRecordAdapter's StartNewCallback and declares
 * no members of its own.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.ChargeRecordAdapter;

public class RechargeRecordAdapterListener implements ChargeRecordAdapter.StartNewCallback {
    public final RechargeRecordActivity activity;

    public RechargeRecordAdapterListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }
}
