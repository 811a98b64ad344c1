/*
 * Click handler that closes the near-charging-pile screen's pay dialog and does nothing else.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class NearChargingPileDismissListener implements View.OnClickListener {
    public final NearChargingPileActivity activity;

    public NearChargingPileDismissListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NearChargingPileActivity.getPayDialog(activity).dismiss();
    }
}
