/*
 * Dismisses the charge-state screen's finish dialog when cancel is tapped, leaving the activity
 * otherwise unchanged.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateCancelClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateCancelClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChargeStateActivity.getFinishDialog(activity).dismiss();
    }
}
