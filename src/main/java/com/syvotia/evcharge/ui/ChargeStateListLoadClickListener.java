/*
 * Click handler that asks ChargeStateListActivity to load its charge records again through its
 * static refreshRecords method.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateListLoadClickListener implements View.OnClickListener {
    public final ChargeStateListActivity activity;
    public ChargeStateListLoadClickListener(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChargeStateListActivity.refreshRecords(activity);
    }
}
