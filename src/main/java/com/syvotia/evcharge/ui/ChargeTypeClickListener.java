/*
 * Handles taps on ChargeActivity's two pay-mode buttons. It picks a pay mode number, has the
 * activity redraw its prices, then swaps the on/off background drawables and text colours so the
 * tapped button looks selected. A tap on any other view id changes nothing.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;

public class ChargeTypeClickListener implements View.OnClickListener{
    public final ChargeActivity activity;

    public ChargeTypeClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.evcharge_chargeactivity_twobutton_left) {

            // The left button maps to mode 1 when the activity reports prepaid payment and to mode
            // 0 otherwise, while the right button always sets mode 2.
            if(ChargeActivity.isPayByPrepaid(activity)){
                ChargeActivity.setPayMode(activity, 1);
            }else{
                ChargeActivity.setPayMode(activity, 0);
            }

            // This runs after setPayMode, so the price refresh sees the mode just chosen.
            activity.updatePriceViews();
            // The four style calls must stay paired: the selected button gets the on-border
            // drawable and the banner text colour, and the other button gets the off-border
            // drawable and the unclick text colour.
            ChargeActivity.getTwoButtonLeft(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_chargeactivity_topbutton_click_on_borser));
            ChargeActivity.getTwoButtonRight(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_chargeactivity_topbutton_click_off_borser));
            ChargeActivity.getTwoButtonLeft(activity).setTextColor(activity.getResources().getColor(R.color.scratch_card_banner_text_color));
            ChargeActivity.getTwoButtonRight(activity).setTextColor(activity.getResources().getColor(R.color.evcharge_charge_activity_top_text_unclick_color));
        } else if (v.getId() == R.id.evcharge_chargeactivity_twobutton_right) {
            ChargeActivity.setPayMode(activity, 2);
            activity.updatePriceViews();
            ChargeActivity.getTwoButtonLeft(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_chargeactivity_topbutton_click_off_borser));
            ChargeActivity.getTwoButtonRight(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_chargeactivity_topbutton_click_on_borser));
            ChargeActivity.getTwoButtonRight(activity).setTextColor(activity.getResources().getColor(R.color.scratch_card_banner_text_color));
            ChargeActivity.getTwoButtonLeft(activity).setTextColor(activity.getResources().getColor(R.color.evcharge_charge_activity_top_text_unclick_color));
        }
    }
}
