/*
 * Click handler that dismisses CommonlyUsedActivity's pay-charging dialog, which must already
 * exist when it is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class CommonlyUsedDismissListener implements View.OnClickListener {
    public final CommonlyUsedActivity activity;

    public CommonlyUsedDismissListener(CommonlyUsedActivity commonlyUsedActivity) {
        this.activity = commonlyUsedActivity;
    }

    @Override
    public void onClick(View view) {
        CommonlyUsedActivity.getPayChargingDialog(this.activity).dismiss();
    }
}
