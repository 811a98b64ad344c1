/*
 * Click handler that reloads the use-record page by calling the activity's refreshPageOf on each
 * click.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SaleUseRecordRefreshListener implements View.OnClickListener {
    public final SaleUseRecordActivity activity;

    public SaleUseRecordRefreshListener(SaleUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaleUseRecordActivity.refreshPageOf(activity);
    }
}
