package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

public class RecordClickListener implements View.OnClickListener {
    public final ChargeRecordInfoBean record;
    public final ChargeRecordAdapter owner;

    public RecordClickListener(ChargeRecordAdapter owner, ChargeRecordInfoBean record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // Both flags are always true for a row tap; operationListener must be non-null then.
        owner.operationListener.onChargeRecordSelected(record, true, true);
    }
}
