/*
 * Click handler that finishes SaleUseRecordActivity and closes the record screen, whichever view
 * was clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SaleUseRecordFinishClickListener implements View.OnClickListener {
    public final SaleUseRecordActivity activity;

    public SaleUseRecordFinishClickListener(SaleUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
