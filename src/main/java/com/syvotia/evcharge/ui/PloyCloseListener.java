/*
 * Closes the ploy screen by finishing its activity when the attached view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class PloyCloseListener implements View.OnClickListener {
    public final PloyActivity activity;

    public PloyCloseListener(PloyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
