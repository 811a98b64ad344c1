/*
 * Click handler that opens top-up on AfterPayActivity, then dismisses that activity's confirm
 * dialog, which must already exist when the click arrives.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class AfterPayTopUpClickListener implements View.OnClickListener {
    public final AfterPayActivity activity;
    public AfterPayTopUpClickListener(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTopUp();
        AfterPayActivity.getConfirmDialog(activity).dismiss();
    }
}
