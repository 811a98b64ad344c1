/*
 * Click handler that dismisses the buy-error dialog of DiscountChargeActivity and switches the
 * screen back to the user view.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class DismissDiscountListener implements View.OnClickListener {

    public final DiscountChargeActivity activity;

    public DismissDiscountListener(final DiscountChargeActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        // Tab colors are reset with false first; then the package view is hidden, the user view is
        // shown and the empty-state layout is hidden.
        DiscountChargeActivity.applyTabColors(activity, false);
        DiscountChargeActivity.getPackageView(activity).setVisibility(View.GONE);
        DiscountChargeActivity.getUserView(activity).setVisibility(View.VISIBLE);
        DiscountChargeActivity.getNullLayout(activity).setVisibility(View.GONE);
        DiscountChargeActivity.getBuyErrorDialog(activity).dismiss();
        // The field is cleared so the activity holds no reference to the dismissed dialog.
        DiscountChargeActivity.setBuyErrorDialog(activity, (MySampleDialog) null);
    }
}
