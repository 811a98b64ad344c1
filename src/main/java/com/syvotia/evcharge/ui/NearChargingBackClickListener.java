/*
 * Closes the nearby charging pile screen by finishing its activity when the back view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * 充电桩页面返回
 */
public class NearChargingBackClickListener implements View.OnClickListener {

    public final NearChargingPileActivity activity;

    public NearChargingBackClickListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
