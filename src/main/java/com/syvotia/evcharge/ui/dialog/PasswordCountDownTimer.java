/*
 * Counts down on the activity's OK view, relabeling it on each tick with the whole seconds left on
 * a gray background. When the countdown ends it restores the normal background, shows the
 * open-cabinet text and attaches PasswordDialogClickListener. The timing values go straight to
 * DelayedStartTimer.
 */
package com.syvotia.evcharge.ui.dialog;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.view.DelayedStartTimer;

/**
 * 密码倒数定时器
 *
 */
public class PasswordCountDownTimer extends DelayedStartTimer {
    public final PasswordDialogActivity activity;

    /**
     * 构造函数
     */
    public PasswordCountDownTimer(final PasswordDialogActivity activity,
            final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        PasswordDialogActivity.getOkView(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_put_money));
        PasswordDialogActivity.getOkView(activity).setText(activity.getResources().getString(R.string.evcharge_cabinet_devices_open));
        // The click listener is attached here, only when the countdown completes.
        PasswordDialogActivity.getOkView(activity).setOnClickListener(new PasswordDialogClickListener(this));
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows "2", and a final tick under 1000 ms
        // shows "0".
        final String s = String.valueOf(millisUntilFinished / 1000);
        PasswordDialogActivity.getOkView(activity).setText(String.format(activity.getResources().
                getString(R.string.evcharge_cabinet_devices_i_know_three_second), s));
        PasswordDialogActivity.getOkView(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_put_gray_money));
    }
}
