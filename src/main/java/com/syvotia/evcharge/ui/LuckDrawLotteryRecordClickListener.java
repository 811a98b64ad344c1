/*
 * Opens the lottery record screen and closes the lucky draw screen. Taps are ignored when they
 * come too fast or when a video has already been requested.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.utils.FastClickGuard;

public class LuckDrawLotteryRecordClickListener implements View.OnClickListener {
    public final LuckDrawActivity activity;

    public LuckDrawLotteryRecordClickListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!FastClickGuard.isFastClick() && !LuckDrawActivity.videoRequestedOf(this.activity)) {
            Intent intent = new Intent(LuckDrawActivity.contextOf(this.activity), LotteryRecordActivity.class);
            // The zero animation ids below switch screens without a transition, and finish()
            // removes the draw screen from the back stack.
            this.activity.startActivityForResult(intent, 1000);
            this.activity.overridePendingTransition(0, 0);
            this.activity.finish();
        }
    }
}
