/*
 * Click listener that calls dismiss() on the object PasswordDialogActivity.getCallDialog returns
 * for the activity stored at construction.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

public class PasswordDialogDismissListener implements View.OnClickListener {

    public final PasswordDialogActivity passwordActivity;

    public PasswordDialogDismissListener(PasswordDialogActivity activity) {
        this.passwordActivity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordDialogActivity.getCallDialog(passwordActivity).dismiss();
    }
}
