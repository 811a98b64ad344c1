/*
 * A buy click starts a discount purchase for the package selected in DiscountChargeActivity, using
 * that package's id.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class DiscountBuyClickListener implements View.OnClickListener {
    public final DiscountChargeActivity activity;

    public DiscountBuyClickListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no package selected, the click does nothing.
        if (DiscountChargeActivity.getSelectedPackage(activity) != null) {
            DiscountChargeActivity.getPayOrderManager(activity).buyDiscount(DiscountChargeActivity.getSelectedPackage(activity).getId());
        }
    }
}
