/*
 * Back button handler that finishes SaleActivity on click and does nothing else.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SaleBackListener implements View.OnClickListener {
    public final SaleActivity activity;

    public SaleBackListener(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
