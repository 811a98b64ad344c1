/*
 * Handles the cancel click on the pay dialog: dismisses the dialog held by the AfterPayActivity,
 * then sets the activity's stored dialog to null.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class AfterPayCancelClickListener implements View.OnClickListener {

    public AfterPayCancelClickListener(AfterPayActivity activity) {
        this.activity = activity;
    }

    public final AfterPayActivity activity;
    @Override
    public void onClick(View v) {
        AfterPayActivity.getPayDialog(activity).dismiss();
        AfterPayActivity.setPayDialog(activity, null);
    }
}
