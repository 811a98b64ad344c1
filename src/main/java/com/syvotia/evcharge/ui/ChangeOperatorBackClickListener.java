/*
 * Back button handler for ChangeOperatorActivity that passes the click to the activity's
 * onBackPressed, so it acts like the system back key.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChangeOperatorBackClickListener implements View.OnClickListener {
    public final ChangeOperatorActivity activity;
    public ChangeOperatorBackClickListener(ChangeOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
