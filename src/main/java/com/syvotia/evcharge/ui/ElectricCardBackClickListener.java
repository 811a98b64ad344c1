/*
 * Handles the back tap on the electric card record screen by calling the activity's onBackPressed,
 * so the normal back handling applies.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * 退出
 */
public class ElectricCardBackClickListener implements View.OnClickListener {
    public final ElectricCardRecordActivity activity;

    public ElectricCardBackClickListener(ElectricCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
