/*
 * Click handler that asks RefundRecordActivity to refresh its page each time the view is tapped.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RefundRecordClickListener implements View.OnClickListener {
    public final RefundRecordActivity activity;

    public RefundRecordClickListener(RefundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RefundRecordActivity.refreshPageOf(activity);
    }
}
