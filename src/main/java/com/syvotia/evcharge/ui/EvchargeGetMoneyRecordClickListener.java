/*
 * On click, opens GetMoneyRecordActivity from the get-money screen.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

public class EvchargeGetMoneyRecordClickListener implements View.OnClickListener {
    public final EvchargeGetMoneyActivity activity;

    public EvchargeGetMoneyRecordClickListener(EvchargeGetMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, GetMoneyRecordActivity.class);
        activity.startActivity(intent);
        // Zero for both animations shows the new screen with no transition.
        activity.overridePendingTransition(0,0);
    }
}
