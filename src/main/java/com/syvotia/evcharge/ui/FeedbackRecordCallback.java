/*
 * Error callback for the feedback record list that shows the activity's empty-state layout for
 * every error.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.FeedbackRecordPresenter;

public class FeedbackRecordCallback implements FeedbackRecordPresenter.FeedbackRecordView {
    public final FeedbackRecordActivity activity;

    public FeedbackRecordCallback(FeedbackRecordActivity activity) {
        this.activity = activity;
    }

    public void onRecordError(String code, String message) {
        // Only code "-1000" adds a short no-network toast; other codes show no message, though the
        // empty layout below is still made visible.
        if (code.equals("-1000")) {
            Toast.makeText(FeedbackRecordActivity.getActivityContext(activity),
                    activity.getResources().getString(R.string.evcharge_net_unavailable),
                    Toast.LENGTH_SHORT).show();
        }
        FeedbackRecordActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
    }
}
