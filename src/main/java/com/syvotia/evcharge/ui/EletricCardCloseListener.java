/*
 * Closes the card number input dialog and clears the activity's reference to it, so the activity
 * no longer holds the dismissed dialog.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class EletricCardCloseListener implements View.OnClickListener {
    public final EletricCardActivity activity;

    public EletricCardCloseListener(EletricCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        EletricCardActivity.getInputDialog(activity).dismiss();
        EletricCardActivity.setInputDialog(activity, null);
    }
}
