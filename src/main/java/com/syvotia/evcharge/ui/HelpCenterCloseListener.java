/*
 * Closes the help-center screen by finishing its activity when the attached view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class HelpCenterCloseListener implements View.OnClickListener {
    public final HelpCenterActivity activity;

    public HelpCenterCloseListener(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
