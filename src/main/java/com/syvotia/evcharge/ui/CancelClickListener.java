package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * Cancel button of the stop-order page: closes the page.
 */
public class CancelClickListener implements View.OnClickListener {
    public final StopOrderDialogActivity activity;

    public CancelClickListener(StopOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
