/*
 * Click handler that closes the sale-card scan screen by finishing its activity.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ScanSaleCardCloseListener implements View.OnClickListener {
    public final ScanSaleCardActivity activity;

    public ScanSaleCardCloseListener(ScanSaleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
