/*
 * Closes the charge screen's deposit dialog and does nothing else; the dialog is used without a
 * null check, so it must already exist.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeDismissClickListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeDismissClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChargeActivity.getDepositDialog(this.activity).dismiss();
    }
}
