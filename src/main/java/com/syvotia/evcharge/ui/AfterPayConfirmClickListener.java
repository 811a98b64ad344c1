/*
 * Handles the after-pay confirm tap. Rapid repeat taps are dropped, pay type 1 is blocked with a
 * deposit dialog when the deposit is too low, and otherwise the presenter pays the order.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.FastClickGuard;

public class AfterPayConfirmClickListener implements View.OnClickListener {
    public final AfterPayActivity activity;

    public AfterPayConfirmClickListener(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(FastClickGuard.isFastClick()) {
            return;
        }
        if (AfterPayActivity.getPayType(activity) == 1) {
            // For example, deposit text "50" against a minimum of 100 shows the dialog and stops;
            // other pay types skip this check.
            if (Double.parseDouble(AfterPayActivity.getDepositText(activity)) < AfterPayActivity.getMinDeposit(activity)) {
                activity.showDepositDialog(activity.getResources().getString(R.string.evcharge_need_deposit));
                return;
            }
        }
        AfterPayActivity.getPresenter(activity).payAfter(AfterPayActivity.getOrderId(activity), AfterPayActivity.getPayType(activity));
    }
}
