/*
 * Click handler that closes the given feedback screen by calling finish on it, whatever view was
 * clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class FeedbackCloseListener implements View.OnClickListener {
    public final UserFeedbackActivity activity;

    public FeedbackCloseListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
