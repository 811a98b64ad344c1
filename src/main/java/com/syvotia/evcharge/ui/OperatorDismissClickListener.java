/*
 * Click handler that dismisses the charging dialog OperatorActivity holds and leaves the activity
 * itself open.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class OperatorDismissClickListener implements View.OnClickListener {

    public OperatorDismissClickListener(OperatorActivity activity) {
        this.activity = activity;
    }

    public final OperatorActivity activity;

    @Override
    public void onClick(View v) {
        OperatorActivity.getChargingDialog(activity).dismiss();
    }
}
