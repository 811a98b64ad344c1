/*
 * Click handler that asks the ChargeStateActivity to show its finish-charge dialog; the click does
 * nothing else.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;
    public ChargeStateClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFinishChargeDialog();
    }
}
