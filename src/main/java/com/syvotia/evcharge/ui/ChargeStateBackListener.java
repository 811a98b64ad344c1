/*
 * Click listener that sends any tap on its view to the charge-state activity's onBackPressed, so
 * it acts like the back key.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateBackListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateBackListener(ChargeStateActivity chargeStateActivity) {
        activity = chargeStateActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
