/*
 * Reacts to prepayment results for PaymentActivity: code "6" opens the deposit dialog with the
 * need-deposit text, and every other code is ignored.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.PrepaymentPresenter;

public class PaymentResultListener implements PrepaymentPresenter.PrepaymentListener {
    public final PaymentActivity activity;

    public PaymentResultListener(PaymentActivity activity) {
        this.activity = activity;
    }

    public void onPayResult(String code, String message) {
        // code must be non-null here, and message is not used.
        if (code.equals("6")) {
            PaymentActivity.showDepositDialog(activity, activity.getResources().getString(R.string.evcharge_need_deposit));
        }
    }
}
