package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.RechargeRecordAdapter;

public class RechargeRecordAdapterListener implements RechargeRecordAdapter.StartNewCallback {
    public final RechargeRecordActivity activity;

    public RechargeRecordAdapterListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }
}
