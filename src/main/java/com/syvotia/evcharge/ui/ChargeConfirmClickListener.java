/*
 * Confirm button of the charge screen's cabin dialog. It closes the dialog and then moves on to
 * payment through the activity.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeConfirmClickListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeConfirmClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before payment starts.
        ChargeActivity.getCabinDialog(this.activity).dismiss();
        this.activity.startPaymentActivity();
    }
}
