/*
 * Supplies NearChargingPileAdapter with a pile selection callback tied to the
 * NearChargingPileActivity given at construction.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.NearChargingPileAdapter;

public class NearChargingPileClickListener implements NearChargingPileAdapter.PileSelectionCallback {
    public final NearChargingPileActivity activity;

    public NearChargingPileClickListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }
}
