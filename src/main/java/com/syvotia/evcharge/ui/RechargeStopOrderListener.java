/*
 * Opens the stop-order dialog activity for one charge when clicked. Before launching it with
 * request code 1008 and the charge_id extra, it stores that id as the activity's pending charge
 * and asks for a refresh on resume, then dismisses the activity's finish-charge dialog.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;

public class RechargeStopOrderListener implements View.OnClickListener {
    public final RechargeRecordActivity activity;
    public final long chargeId;

    public RechargeStopOrderListener(RechargeRecordActivity activity, long chargeId) {
        this.activity = activity;
        this.chargeId = chargeId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StopOrderDialogActivity.class);
        intent.putExtra("charge_id", chargeId);
        RechargeRecordActivity.setPendingChargeId(activity, chargeId);
        RechargeRecordActivity.setRefreshOnResume(activity, true);
        activity.startActivityForResult(intent, 1008);
        RechargeRecordActivity.getFinishChargeDialog(activity).dismiss();
    }
}
