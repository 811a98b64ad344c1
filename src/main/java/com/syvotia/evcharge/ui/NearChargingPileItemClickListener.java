/*
 * Click handler that hands off to the activity's launchChargeActivity on each tap; the clicked
 * view itself is never read.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class NearChargingPileItemClickListener implements View.OnClickListener {
    public final NearChargingPileActivity activity;

    public NearChargingPileItemClickListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NearChargingPileActivity.launchChargeActivity(activity);
    }
}
