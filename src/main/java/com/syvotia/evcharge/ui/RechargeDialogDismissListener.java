/*
 * Dialog button handler for RechargeRecordActivity. It dismisses the paying dialog first and then
 * calls the activity's startChargeActivity.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RechargeDialogDismissListener implements View.OnClickListener {
    public final RechargeRecordActivity activity;

    public RechargeDialogDismissListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        RechargeRecordActivity.getPayingDialog(activity).dismiss();

        RechargeRecordActivity.startChargeActivity(activity);
    }
}
