package com.syvotia.evcharge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the lock screen clock current. A time-zone change switches the calendar to the new zone
 * first; every tick, time change or zone change then redraws the time.
 */
public class TimeReceiver extends BroadcastReceiver {
    public final LookScreenActivity activity;

    public TimeReceiver(LookScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            LookScreenActivity.setTimeZoneOf(activity, intent.getStringExtra("time-zone"));
        }
        LookScreenActivity.updateTimeOf(activity);
    }
}
