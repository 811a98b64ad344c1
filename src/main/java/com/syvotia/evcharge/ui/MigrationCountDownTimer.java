/*
 * Drives the migration screen's progress bar from the countdown's ticks, and cancels the countdown
 * once progress reaches 80. Finishing does nothing.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.view.DelayedStartTimer;

public class MigrationCountDownTimer extends DelayedStartTimer {

    public final MigrationActivity activity;

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 900 ms left gives 10 - 9 = 1, so progress is 20. With 300 ms left the result is
        // 7, progress is 80 and the countdown is cancelled.
        long times = 10L - millisUntilFinished / 100L;
        long progress = times * 10L + 10L;
        String value = String.valueOf(progress);
        MigrationActivity.getProgressBar(this.activity).setProgress(Integer.parseInt(value));
        if (progress == 80L) {
            MigrationActivity.getCountDownTimer(this.activity).cancel();
        }

    }

    public MigrationCountDownTimer(MigrationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
