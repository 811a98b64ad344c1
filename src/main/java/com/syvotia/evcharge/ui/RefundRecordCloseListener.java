/*
 * Cancel button of the refund call dialog: it only dismisses the dialog and, unlike the call
 * button, dials nothing.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RefundRecordCloseListener implements View.OnClickListener {
    public final RefundRecordActivity activity;

    public RefundRecordCloseListener(RefundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RefundRecordActivity.getCallDialog(activity).dismiss();
    }
}
