/*
 * Countdown shown after a login code is sent on LoginTelPhoneActivity. Each tick disables the time
 * view and shows the whole seconds left. On finish it hides the time view, shows the send button
 * again, and starts a fresh 60000 ms countdown unless this one was already started with 60000.
 */
package com.syvotia.evcharge.ui;

import android.util.TypedValue;
import android.view.View;

import com.syvotia.evcharge.view.DelayedStartTimer;

public class LoginCodeCountDownTimer extends DelayedStartTimer {
    public final LoginTelPhoneActivity activity;

    /**
     * The length this timer was started with; it is used only to decide whether to chain a 60000
     * ms countdown.
     */
    public final long initialMillis;

    public LoginCodeCountDownTimer(LoginTelPhoneActivity activity, long initMillis, long intervalMillis, long initialMillis) {
        super(initMillis, intervalMillis);
        this.activity = activity;

        this.initialMillis = initialMillis;
    }

    @Override
    public void onFinish() {
        // Each view is checked for null before use, so a finish with a missing view skips that
        // view.
        if (LoginTelPhoneActivity.getSendCodeTimeView(activity) != null) {
            LoginTelPhoneActivity.getSendCodeTimeView(activity).setVisibility(View.GONE);
        }
        if (LoginTelPhoneActivity.getSendCodeButton(activity) != null) {
            LoginTelPhoneActivity.getSendCodeButton(activity).setVisibility(View.VISIBLE);
        }
        // E.g. initialMillis 25000 leads to a call with 60000, while initialMillis 60000 ends with
        // no new countdown.
        if (initialMillis != 60000) {
            LoginTelPhoneActivity.startCountdownOf(activity, 60000);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (LoginTelPhoneActivity.getSendCodeTimeView(activity) != null) {
            LoginTelPhoneActivity.getSendCodeTimeView(activity).setEnabled(false);
            LoginTelPhoneActivity.getSendCodeTimeView(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Integer division truncates, so 59999 ms shows 59 and 999 ms shows 0.
            String msg = String.valueOf(millisUntilFinished / 1000);
            LoginTelPhoneActivity.getSendCodeTimeView(activity).setText(msg);
        }
    }
}
