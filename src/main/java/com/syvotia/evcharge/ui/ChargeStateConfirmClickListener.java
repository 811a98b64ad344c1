/*
 * On confirm, asks the charge-state activity to dial its hotline and only then dismisses the call
 * dialog.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateConfirmClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateConfirmClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialHotline();
        ChargeStateActivity.getCallDialog(activity).dismiss();
    }
}
