/*
 * Opens operator help using the activity's operator id and service phone, then dismisses the
 * confirmation dialog and clears the activity's reference to it.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class EletricCardConfirmListener implements View.OnClickListener {
    public final EletricCardActivity activity;

    public EletricCardConfirmListener(EletricCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The help call runs before the dialog is dismissed, and both values are read from the
        // activity at click time.
        activity.showHelpForOperator(EletricCardActivity.getOperatorId(activity), activity.serviceTel);
        EletricCardActivity.getConfirmDialog(activity).dismiss();
        EletricCardActivity.setConfirmDialog(activity, null);

    }
}
