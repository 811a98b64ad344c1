/*
 * Click handler that calls the activity's launchChargeStateList on each tap; the clicked view
 * itself is never read.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class NearChargingPileRefreshClickListener implements View.OnClickListener {
    public final NearChargingPileActivity activity;

    public NearChargingPileRefreshClickListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NearChargingPileActivity.launchChargeStateList(activity);
    }
}
