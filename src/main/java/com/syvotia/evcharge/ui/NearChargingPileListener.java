/*
 * Commonly-used view implementation for the near charging pile screen; it keeps a reference to the
 * activity and adds no methods of its own.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.CommonlyUsedPresent;

public class NearChargingPileListener implements CommonlyUsedPresent.CommonlyUsedView {
    public final NearChargingPileActivity activity;

    public NearChargingPileListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }
}
