/*
 * On tap, closes the activity's call dialog, leaving the activity open and placing no call.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RefundCancelListener implements View.OnClickListener {
    public final RefundActivity activity;

    public RefundCancelListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RefundActivity.getCallDialog(activity).dismiss();
    }
}
