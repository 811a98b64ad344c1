/*
 * Countdown for the verification code on the change-phone screen. Each tick writes the remaining
 * whole seconds into the countdown view. On finish, the countdown view is hidden and the send view
 * is shown again. Each use of the activity's view getters is null-checked.
 */
package com.syvotia.evcharge.ui;

import android.util.TypedValue;
import android.view.View;

import com.syvotia.evcharge.view.DelayedStartTimer;

public class ChangePhoneCountDownTimer extends DelayedStartTimer {

    public final ChangePhoneActivity activity;
    /**
     * Length in milliseconds that onFinish compares with 60000; any other value makes the finish
     * start a new countdown of 60000.
     */
    public final long resetMillis;

    @Override
    public void onFinish() {
        if (ChangePhoneActivity.getValidateTimeView(this.activity) != null) {
            ChangePhoneActivity.getValidateTimeView(this.activity).setVisibility(View.GONE);
        }
        if (ChangePhoneActivity.getSendValidateView(this.activity) != null) {
            ChangePhoneActivity.getSendValidateView(this.activity).setVisibility(View.VISIBLE);
        }
        // Example: a timer built with resetMillis 30000 ends and calls startCountdown with 60000,
        // while one built with 60000 does not restart.
        if (this.resetMillis != 60000L) {
            ChangePhoneActivity.startCountdown(this.activity, 60000L);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (ChangePhoneActivity.getValidateTimeView(this.activity) != null) {
            ChangePhoneActivity.getValidateTimeView(this.activity).setEnabled(false);
            ChangePhoneActivity.getValidateTimeView(this.activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            // Integer division truncates, so 59999 ms left shows "59" and 999 ms left shows "0".
            String times = String.valueOf(millisUntilFinished / 1000L);
            ChangePhoneActivity.getValidateTimeView(this.activity).setText(times);
        }
    }

    public ChangePhoneCountDownTimer(ChangePhoneActivity activity, long millisInFuture, long countDownInterval, long resetMillis) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.resetMillis = resetMillis;
    }
}
