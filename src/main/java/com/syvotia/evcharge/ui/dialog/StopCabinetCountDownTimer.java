/*
 * Countdown used by StopCabinetDialogActivity. Each tick writes the remaining whole seconds into
 * the activity's OK button label, and the finish closes the activity through closeAndNavigate.
 */
package com.syvotia.evcharge.ui.dialog;

import androidx.annotation.NonNull;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.view.DelayedStartTimer;

public class StopCabinetCountDownTimer extends DelayedStartTimer {

    @NonNull
    public final StopCabinetDialogActivity activity;

    public StopCabinetCountDownTimer(@NonNull StopCabinetDialogActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // closeAndNavigate may also open the charge state screen, depending on the activity's
        // charge id.
        StopCabinetDialogActivity.closeAndNavigate(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4980 ms left gives "4" and 999 ms gives "0". The value
        // fills the format string's placeholder.
        String s = String.valueOf(millisUntilFinished / 1000);
        StopCabinetDialogActivity.getOkButton(activity).setText(String.format(activity.getResources().getString(R.string.evcharge_devices_i_know_three_second), s));
    }
}
