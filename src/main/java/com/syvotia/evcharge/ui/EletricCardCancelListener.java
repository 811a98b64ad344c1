/*
 * Dismisses the confirmation dialog, opens the bind dialog in its place, and then clears the
 * activity's stored reference to the confirmation dialog.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class EletricCardCancelListener implements View.OnClickListener {
    public final EletricCardActivity activity;

    public EletricCardCancelListener(EletricCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The confirmation dialog must still be set when the click arrives, because the getter's
        // result is dismissed with no null check.
        EletricCardActivity.getConfirmDialog(activity).dismiss();
        activity.showBindDialog();
        EletricCardActivity.setConfirmDialog(activity, null);
    }
}
