/*
 * Opens the charge list when more than one charge is tracked, and otherwise the single
 * charge-state screen, then closes the lock screen.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.repository.ChargeStateManager;

public class LookScreenClickListener implements View.OnClickListener {
    public final LookScreenActivity activity;

    public LookScreenClickListener(LookScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // One tracked charge, or none, takes the single-state path.
        if (ChargeStateManager.getInstance().getCurrentChargeInfos().size() > 1) {
            LookScreenActivity.openChargeListOf(activity);
            activity.finish();
        } else {
            LookScreenActivity.openChargeStateOf(activity);
            LookScreenActivity.finishOf(activity);
        }
    }
}
