/*
 * Click handler that makes OperatorActivity open its charge state list through
 * launchChargeStateList.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class OperatorRefreshClickListener implements View.OnClickListener {

    public OperatorRefreshClickListener(OperatorActivity activity) {
        this.activity = activity;
    }

    public final OperatorActivity activity;

    @Override
    public void onClick(View v) {
        OperatorActivity.launchChargeStateList(activity);
    }
}
