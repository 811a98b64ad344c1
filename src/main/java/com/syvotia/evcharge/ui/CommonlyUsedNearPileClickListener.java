/*
 * On click, opens the nearby charging pile screen on top of the commonly used screen.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

public class CommonlyUsedNearPileClickListener implements View.OnClickListener {
    public final CommonlyUsedActivity activity;

    public CommonlyUsedNearPileClickListener(CommonlyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, NearChargingPileActivity.class);
        activity.startActivity(intent);
        // Passing 0 for both animations removes the default transition, so the new screen appears
        // without one.
        activity.overridePendingTransition(0,0);
    }
}
