/*
 * Toggles a charge price list between a collapsed view that shows only the first fee and an
 * expanded view with one line per fee. The expanded flag lives on ChargeStateActivity and is read
 * and flipped on each click, so the activity and this listener share that state. Child 0 of the
 * container stays in both states, while the extra lines from index 1 onward are added on expand
 * and removed on collapse. Each entry is formatted by duration type: 1 and 2 use the hour and
 * minute string resources with price_2 and duration, and any other value uses
 * EvchargeUtils.formatPowerFee.
 */
package com.syvotia.evcharge.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.common.utils.DensityUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.database.EvchargeUtils;

import java.util.List;

public class ChargePriceToggleListener implements View.OnClickListener {
    public final ChargeStateActivity activity;
    public final ViewGroup container;
    /**
     * Entries are cast to ChargePrice.PricePowerFee wherever they are read, so every element must
     * be of that type.
     */
    public final List priceList;
    public final TextView priceText;
    public final ImageView arrowView;

    public ChargePriceToggleListener(ChargeStateActivity activity,
                              ViewGroup container,
                              List priceList,
                              TextView priceText,
                              ImageView arrowView) {
        this.activity = activity;
        this.container = container;
        this.priceList = priceList;
        this.priceText = priceText;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v) {
        // The current flag picks the branch, and each branch sets the opposite value before
        // changing the views, so two clicks return to the starting state.
        if (ChargeStateActivity.isPriceListExpanded(this.activity)) {
            // Collapse: keep only the first price entry
            ChargeStateActivity.setPriceListExpanded(this.activity,false);
            // Removes exactly size minus one children starting at index 1, matching the lines the
            // expand branch added; for a three-entry list that is two views, which leaves only
            // child 0.
            this.container.removeViews(1, this.priceList.size() - 1);
            // The first entry's text is rebuilt here with the same duration-type branching as in
            // the expand path, so both states show identical text for it.
            if (((ChargePrice.PricePowerFee)this.priceList.get(0)).getDuration_type() == 1) {
                this.priceText.setText(activity.getResources().getString(R.string.evcharge_price_hour, ((ChargePrice.PricePowerFee) this.priceList.get(0)).getPrice_2(), ((ChargePrice.PricePowerFee) this.priceList.get(0)).getDuration()));
            } else if (((ChargePrice.PricePowerFee)this.priceList.get(0)).getDuration_type() == 2) {
                this.priceText.setText(activity.getResources().getString(R.string.evcharge_price_min_new, ((ChargePrice.PricePowerFee) this.priceList.get(0)).getPrice_2(), ((ChargePrice.PricePowerFee) this.priceList.get(0)).getDuration()));
            } else {
                this.priceText.setText(EvchargeUtils.formatPowerFee((ChargePrice.PricePowerFee)this.priceList.get(0), ChargeStateActivity.getContext(this.activity)));
            }
            // The arrow drawable shows the state: stretch when collapsed and unstretch when
            // expanded.
            this.arrowView.setBackground(activity.getResources().getDrawable(R.drawable.evcharge_stretch));
        } else {
            // Expand: show every price entry, one line each
            ChargeStateActivity.setPriceListExpanded(this.activity,true);
            // Index 0 only updates the existing priceText and arrow and then skips, while indexes
            // 1 and up each get a new TextView appended, so a list of n entries adds n minus one
            // views.
            for (int i = 0; i < this.priceList.size(); i++) {
                if (i == 0) {
                    if (((ChargePrice.PricePowerFee)this.priceList.get(0)).getDuration_type() == 1) {
                        this.priceText.setText(activity.getResources().getString(R.string.evcharge_price_hour, ((ChargePrice.PricePowerFee) this.priceList.get(0)).getPrice_2(), ((ChargePrice.PricePowerFee) this.priceList.get(0)).getDuration()));
                    } else if (((ChargePrice.PricePowerFee)this.priceList.get(0)).getDuration_type() == 2) {
                        this.priceText.setText(activity.getResources().getString(R.string.evcharge_price_min_new, ((ChargePrice.PricePowerFee) this.priceList.get(0)).getPrice_2(), ((ChargePrice.PricePowerFee) this.priceList.get(0)).getDuration()));
                    } else {
                        this.priceText.setText(EvchargeUtils.formatPowerFee((ChargePrice.PricePowerFee)this.priceList.get(0), ChargeStateActivity.getContext(this.activity)));
                    }
                    this.arrowView.setBackground(activity.getResources().getDrawable(R.drawable.evcharge_unstretch));
                    continue;
                }
                // Each added line uses the cost text colour at 14 dp so it matches the fee rows.
                TextView content = new TextView(activity);
                content.setTextColor(activity.getResources().getColor(R.color.evcharge_charge_activity_cost_text_color));
                content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                if (((ChargePrice.PricePowerFee)this.priceList.get(i)).getDuration_type() == 1) {
                    content.setText(activity.getResources().getString(R.string.evcharge_price_hour, ((ChargePrice.PricePowerFee) this.priceList.get(i)).getPrice_2(), ((ChargePrice.PricePowerFee) this.priceList.get(i)).getDuration()));
                } else if (((ChargePrice.PricePowerFee)this.priceList.get(i)).getDuration_type() == 2) {
                    content.setText(activity.getResources().getString(R.string.evcharge_price_min_new, ((ChargePrice.PricePowerFee) this.priceList.get(i)).getPrice_2(), ((ChargePrice.PricePowerFee) this.priceList.get(i)).getDuration()));
                } else {
                    content.setText(EvchargeUtils.formatPowerFee((ChargePrice.PricePowerFee)this.priceList.get(i), ChargeStateActivity.getContext(this.activity)));
                }
                // Minimum height of 25 dp is converted to pixels for the current screen density,
                // and single-line keeps each fee on one row.
                content.setMinHeight(DensityUtils.dip2px(activity, 25.0f));
                content.setGravity(0x3);
                content.setSingleLine();
                this.container.addView(content);
            }
        }
    }
}
