/*
 * Opens AfterPayActivity for one charge record from ChargeStateActivity, passing the record's
 * operation code, short name and charge id as extras.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

public class ChargeStateDetailClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;
    public final ChargeRecordInfoBean bean;
    public ChargeStateDetailClickListener(ChargeStateActivity activity, ChargeRecordInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ChargeStateActivity.getContext(activity), AfterPayActivity.class);
        intent.putExtra("operation_code",  bean.getOperation_code());
        intent.putExtra("operation_short", bean.getOperation_short());
        intent.putExtra("charge_id", bean.getCharge_record_id());
        // Started for a result with request code 101, so the reply comes back to this activity's
        // onActivityResult; the transition 0, 0 turns off the open animation.
        activity.startActivityForResult(intent, 101);
        activity.overridePendingTransition(0, 0);
    }
}
