/*
 * Toggles the activity's price-agreement flag on each click and restyles two views to match it:
 * the second agreement image switches between its on and off drawables, and the deposit button's
 * background changes with the flag.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;

public class ChargeActivityToggleListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeActivityToggleListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the flag is already set, the click clears it, gives the deposit button the round
        // drawable and shows the image in its off state.
        if (ChargeActivity.isPriceEnabled(activity)) {
            ChargeActivity.getDepositButton(activity).setBackground(activity.getResources()
                    .getDrawable(R.drawable.evcharge_big_round_botton));
            ChargeActivity.getAgreementImg2(activity).setBackground(activity.getResources()
                    .getDrawable(R.drawable.evcharge_error_item_click_off));
            ChargeActivity.setPriceEnabled(activity,false);
        } else {
            // Turning the flag on greens the deposit button only when the insurance flag is also
            // set; otherwise the button keeps its current background.
            if (ChargeActivity.isInsuranceShown(activity)) {
                ChargeActivity.getDepositButton(activity).setBackground(activity.getResources()
                        .getDrawable(R.drawable.evcharge_charge_activity_green));
            }
            ChargeActivity.setPriceEnabled(activity,true);
            ChargeActivity.getAgreementImg2(activity).setBackground(activity.getResources()
                    .getDrawable(R.drawable.evcharge_error_item_click_on));
        }
    }
}
