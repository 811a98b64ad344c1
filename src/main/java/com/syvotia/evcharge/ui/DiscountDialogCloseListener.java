/*
 * Closes DiscountChargeActivity's buy-error dialog when its cancel button is tapped, then clears
 * the activity's reference to it.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * Description : 按钮监听事件
 */
public class DiscountDialogCloseListener implements View.OnClickListener {
    public final DiscountChargeActivity activity;

    public DiscountDialogCloseListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //用户点击取消按钮
        DiscountChargeActivity.getBuyErrorDialog(activity).dismiss();
        // Cleared after dismissing so the activity keeps no closed dialog; the click expects a
        // dialog to be set when it fires.
        DiscountChargeActivity.setBuyErrorDialog(activity, null);
    }
}
