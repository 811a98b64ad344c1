/*
 * Cancel button of the charge screen's cabin dialog: dismisses that dialog and does nothing else.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeCancelClickListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeCancelClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is used without a null check, so it must exist by the time of the click.
        ChargeActivity.getCabinDialog(this.activity).dismiss();
    }
}
