/*
 * Closes the install dialog of a DiscountChargeActivity on click and then clears the activity's
 * stored dialog to null, so a dialog must be set when this runs.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class DiscountDismissListener implements View.OnClickListener {
    public final DiscountChargeActivity activity;

    public DiscountDismissListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscountChargeActivity.getInstallDialog(activity).dismiss();
        DiscountChargeActivity.setInstallDialog(activity, null);
    }
}
