/*
 * Toggles the activity's charge-time agreement flag on each click, keeps the insurance token in
 * step with it and switches the first agreement image between its on and off drawables.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;

public class ChargeInsuranceToggleListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeInsuranceToggleListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ChargeActivity.isChargeTimeEnabled(activity)) {
            ChargeActivity.getAgreementImg1(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_error_item_click_off));
            ChargeActivity.setChargeTimeEnabled(activity,false);
            // Clearing the token means the unchecked state carries no insurance token.
            ChargeActivity.setInsuranceToken(activity,null);
        } else {
            // The token is read through the station info's insurance config, so that chain must
            // already be loaded; a null link along it throws here.
            ChargeActivity.setInsuranceToken(activity,
                    ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getInsurance_config().getInsurance_token());
            ChargeActivity.setChargeTimeEnabled(activity,true);
            ChargeActivity.getAgreementImg1(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_error_item_click_on));
        }
    }
}
