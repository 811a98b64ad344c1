/*
 * Countdown for the login verification code. Each tick shows the remaining whole seconds in the
 * countdown text. On finish, the countdown text is hidden and the send-code button is shown again.
 * Every access to those views is null-checked.
 */
package com.syvotia.evcharge.ui;

import android.util.TypedValue;
import android.view.View;

import com.syvotia.evcharge.view.DelayedStartTimer;

public class LoginCountDownTimer extends DelayedStartTimer {

    public final LoginActivity activity;
    /**
     * Value that onFinish compares with 60000; any other value makes the finish start a new 60000
     * ms countdown.
     */
    public final long resetMillis;

    @Override
    public void onFinish() {
        if (LoginActivity.getCountdownText(this.activity) != null) {
            LoginActivity.getCountdownText(this.activity).setVisibility(View.GONE);
        }
        if (LoginActivity.getSendCodeButton(this.activity) != null) {
            LoginActivity.getSendCodeButton(this.activity).setVisibility(View.VISIBLE);
        }
        // Example: a timer built with 5000 ends and calls beginCountdown with 60000, while one
        // built with 60000 stops for good.
        if (this.resetMillis != 60000L) {
            LoginActivity.beginCountdown(this.activity, 60000L);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (LoginActivity.getCountdownText(this.activity) != null) {
            LoginActivity.getCountdownText(this.activity).setEnabled(false);
            LoginActivity.getCountdownText(this.activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            // 12500 ms left shows "12", and a tick with under a second left shows "0".
            String times = String.valueOf(millisUntilFinished / 1000L);
            LoginActivity.getCountdownText(this.activity).setText(times);
        }
    }

    public LoginCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval, long resetMillis) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.resetMillis = resetMillis;
    }
}
