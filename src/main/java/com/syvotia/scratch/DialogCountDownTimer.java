/*
 * Drives a dialog's countdown: each tick writes the whole seconds left into the dialog's countdown
 * text, and when time runs out the countdown is hidden and the close view is shown in its place.
 */
package com.syvotia.scratch;

import android.os.CountDownTimer;
import android.view.View;

import com.syvotia.scratch.ui.card.NewResultShowDialog;

/**
 * Description : 倒计时Timer
 */
public class DialogCountDownTimer extends CountDownTimer {
    public final NewResultShowDialog dialog;

    public DialogCountDownTimer(NewResultShowDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows "4".
        dialog.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        dialog.countdownText.setVisibility(View.GONE);
        dialog.closeView.setVisibility(View.VISIBLE);
    }
}
