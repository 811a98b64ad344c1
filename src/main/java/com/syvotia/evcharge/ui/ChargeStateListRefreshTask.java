/*
 * Periodic refresh of the charge state list. Each run reloads the records and, while the activity
 * still has a handler, schedules the activity's timeout task one minute later.
 */
package com.syvotia.evcharge.ui;

import android.os.SystemClock;

public class ChargeStateListRefreshTask implements Runnable {
    public final ChargeStateListActivity activity;

    @Override
    public void run() {
        ChargeStateListActivity.refreshRecords(this.activity);
        // postAtTime measures time on the uptimeMillis clock, so adding 60000 ms places the next
        // run one minute from now.
        long time = SystemClock.uptimeMillis() + 60000L;
        // With a null handler nothing is posted, so the cycle stops.
        if (ChargeStateListActivity.getHandler(this.activity) != null) {
            ChargeStateListActivity.getHandler(this.activity).postAtTime(ChargeStateListActivity.getTimeoutTask(this.activity), time);
        }

    }

    public ChargeStateListRefreshTask(ChargeStateListActivity activity) {
        this.activity = activity;
    }
}
