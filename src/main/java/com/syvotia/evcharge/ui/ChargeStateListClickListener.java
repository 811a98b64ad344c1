/*
 * Click handler that opens the charging-state list through CommonlyUsedActivity.launchStateList,
 * which starts ChargeStateListActivity in a new task.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateListClickListener implements View.OnClickListener {

    public final CommonlyUsedActivity activity;


    public ChargeStateListClickListener(CommonlyUsedActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        CommonlyUsedActivity.launchStateList(activity);
    }
}
