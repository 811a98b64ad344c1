/*
 * Closing the charge-state list opens the main screen first and then finishes this activity, so
 * the user lands on main.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateListCloseListener implements View.OnClickListener {
    public final ChargeStateListActivity activity;

    public ChargeStateListCloseListener(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChargeStateListActivity.openMain(activity);
        activity.finish();
    }
}
