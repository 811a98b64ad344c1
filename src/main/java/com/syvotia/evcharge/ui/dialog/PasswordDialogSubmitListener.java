/*
 * Click handler that asks a PasswordDialogActivity to show its call dialog. The phone number is
 * read from the activity at click time, not when the listener is built.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public class PasswordDialogSubmitListener implements View.OnClickListener {

    @NonNull
    public final PasswordDialogActivity activity;

    public PasswordDialogSubmitListener(@NonNull PasswordDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PasswordDialogActivity.showCallDialog(activity, PasswordDialogActivity.getPhone(activity));
    }
}
