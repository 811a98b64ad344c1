/*
 * Click listener that forwards every click, whatever view it came from, to
 * CommonlyUsedActivity.launchChargeActivity on the activity passed at construction.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class CommonlyUsedClickListener implements View.OnClickListener {
    public final CommonlyUsedActivity commonlyUsedActivity;

    public CommonlyUsedClickListener(CommonlyUsedActivity commonlyUsedActivity) {
        this.commonlyUsedActivity = commonlyUsedActivity;
    }

    @Override
    public void onClick(View v) {
        CommonlyUsedActivity.launchChargeActivity(commonlyUsedActivity);
    }
}
