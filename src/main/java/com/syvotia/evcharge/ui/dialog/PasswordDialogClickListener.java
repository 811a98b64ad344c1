/*
 * Click handler that asks a PasswordDialogActivity's StopCabinetPresent to stop the cabinet for
 * the activity's charge id.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.syvotia.evcharge.presenter.StopCabinetPresent;

public class PasswordDialogClickListener implements View.OnClickListener {

    /**
     * Used only to reach its activity, whose presenter, charge listener and charge id are read
     * through static accessors.
     */
    @NonNull
    public final PasswordCountDownTimer holder;

    public PasswordDialogClickListener(@NonNull PasswordCountDownTimer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The presenter is created on the first click and stored back on the activity with the
        // charge listener as its callback. Later clicks reuse that presenter.
        if (PasswordDialogActivity.getPresenter(holder.activity) == null) {
            PasswordDialogActivity.setPresenter(holder.activity, new StopCabinetPresent(holder.activity));
            PasswordDialogActivity.getPresenter(holder.activity).callback = PasswordDialogActivity.getChargeListener(holder.activity);
        }
        PasswordDialogActivity.getPresenter(holder.activity).stopCabinet(PasswordDialogActivity.getChargeId(holder.activity));
    }
}
