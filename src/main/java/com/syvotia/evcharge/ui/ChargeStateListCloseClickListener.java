/*
 * Close button handler that finishes ChargeStateListActivity, returning to the screen beneath it
 * in the back stack.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateListCloseClickListener implements View.OnClickListener {
    public final ChargeStateListActivity activity;

    public ChargeStateListCloseClickListener(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
