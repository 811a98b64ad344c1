/*
 * Closes the payment screen's deposit dialog and does nothing else; the dialog is used without a
 * null check.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class PaymentDismissClickListener implements View.OnClickListener {
    public final PaymentActivity activity;

    public PaymentDismissClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PaymentActivity.getDepositDialog(this.activity).dismiss();
    }
}
