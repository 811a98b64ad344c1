/*
 * Refreshes the lock screen's charge state and, while the charge mode is 1, schedules the
 * activity's tick runnable to run again one minute later.
 */
package com.syvotia.evcharge.ui;

import android.os.Handler;
import android.os.SystemClock;

public class LookScreenTimerTask implements Runnable {
    public final LookScreenActivity activity;

    public LookScreenTimerTask(LookScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LookScreenActivity.refreshStateOf(activity);
        if (1 == LookScreenActivity.getChargeMode(activity)) {
            // The handler is created on first use and bound to the looper of the thread running
            // this task.
            if (LookScreenActivity.getHandler(activity) == null) {
                LookScreenActivity.assignHandler(activity, new Handler());
            }
            // Scheduling uses uptime, so time spent in deep sleep does not count toward the 60000
            // ms.
            long next = SystemClock.uptimeMillis() + 60000;
            LookScreenActivity.getHandler(activity).postAtTime(
                    LookScreenActivity.getTimeTickRunnable(activity),
                    next);
        }
    }
}
