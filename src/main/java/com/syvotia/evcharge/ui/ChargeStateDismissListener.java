/*
 * Click handler that closes the call dialog held by a ChargeStateActivity, reading the dialog
 * through the activity's static accessor at click time.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateDismissListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateDismissListener(ChargeStateActivity chargeStateActivity) {
        activity = chargeStateActivity;
    }

    @Override
    public void onClick(View v) {
        ChargeStateActivity.getCallDialog(activity).dismiss();
    }
}
