/*
 * Click handler that closes the given help center answer screen by calling finish on it, whatever
 * view was clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class HelpCenterBackListener implements View.OnClickListener {
    public final HelpCenterAnswerActivity activity;

    public HelpCenterBackListener(HelpCenterAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
