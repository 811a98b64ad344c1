/*
 * Asks the system input method manager to show the soft keyboard for the number field of a
 * BindEicCardDialog. The field is fetched through the dialog's static accessor twice: once to
 * reach its context and once as the target view.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

public class BindEicCardShowInputRunnable implements Runnable {

    @NonNull
    public final BindEicCardDialog dialog;

    public BindEicCardShowInputRunnable(@NonNull BindEicCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) BindEicCardDialog.getInputNumField(dialog)
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
        // decline to show the keyboard.
        inputMethodManager.showSoftInput(BindEicCardDialog.getInputNumField(dialog), InputMethodManager.SHOW_IMPLICIT);
    }
}
