/*
 * Asks the electric card record screen to reload its records through refreshRecords each time the
 * view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ElectricCardRefreshClickListener implements View.OnClickListener {
    public final ElectricCardRecordActivity activity;

    public ElectricCardRefreshClickListener(ElectricCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshRecords();
    }
}
