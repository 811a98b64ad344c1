/*
 * Opens StopOrderDialogActivity for the current charge, passing the charge id under the
 * "charge_id" extra, then dismisses the finish dialog.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;

public class ChargeStateStopOrderClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateStopOrderClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StopOrderDialogActivity.class);
        intent.putExtra("charge_id", ChargeStateActivity.getChargeId(activity));
        // The result comes back to the activity's onActivityResult with request code 1008.
        activity.startActivityForResult(intent, 1008);
        ChargeStateActivity.getFinishDialog(activity).dismiss();
    }
}
