/*
 * Back button handler that finishes the refund record activity, returning to the screen beneath
 * it.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RefundRecordBackClickListener implements View.OnClickListener {
    public final RefundRecordActivity activity;

    public RefundRecordBackClickListener(RefundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
