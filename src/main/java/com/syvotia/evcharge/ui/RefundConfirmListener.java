/*
 * On confirming the refund prompt, clears the refund-allowed flag and closes the prompt. If a
 * refund helper exists, it then asks the helper to refund, passing the current refund status and
 * the adapter's selected position.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RefundConfirmListener implements View.OnClickListener {
    public final RefundActivity activity;

    public RefundConfirmListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /**
         * 退款
         */
        RefundActivity.setAllowRefund(activity, false);
        RefundActivity.getPromptDialog(activity).dismiss();
        if (RefundActivity.getRefundHelper(activity) != null) {
            // Sends the position one-based: selectedIndex 0 is sent as 1.
            RefundActivity.getRefundHelper(activity).requestRefund(RefundActivity.getRefundStatus(activity),RefundActivity.getRefundAdapter(activity).selectedIndex + 1);
        }
    }
}
