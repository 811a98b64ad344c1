/*
 * Deposit dialog button on the payment screen that starts the top-up flow and then closes the
 * dialog.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class PaymentCloseClickListener implements View.OnClickListener {
    public final PaymentActivity activity;

    public PaymentCloseClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PaymentActivity.launchTopUp(this.activity);
        PaymentActivity.getDepositDialog(this.activity).dismiss();
    }
}
