/*
 * Opens GetMoneyRecordActivity from the luck draw screen on click, but only while the activity
 * reports no video request. Clicks made while a video is requested do nothing.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

public class LuckDrawMoneyRecordClickListener implements View.OnClickListener {
    public final LuckDrawActivity activity;

    public LuckDrawMoneyRecordClickListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!LuckDrawActivity.videoRequestedOf(activity)) {
            Intent intent = new Intent(LuckDrawActivity.contextOf(activity), GetMoneyRecordActivity.class);
            activity.startActivity(intent);
            // Zero for both animations skips the transition.
            activity.overridePendingTransition(0,0);
        }
    }
}
