/*
 * Opens the recharge-record screen from user feedback, with the by_feedback extra set to true. It
 * is started for a result with request code 0 and with the transition animation turned off.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

public class UserFeedbackRechargeListener implements View.OnClickListener {
    public final UserFeedbackActivity activity;

    public UserFeedbackRechargeListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RechargeRecordActivity.class);
        intent.putExtra("by_feedback", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(0, 0);
    }
}
