/*
 * Key listener for a LuckyLimitDialog that swallows the back key while the dialog is not
 * cancelable.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public class LuckyLimitKeyListener implements DialogInterface.OnKeyListener {

    @NonNull
    public final LuckyLimitDialog dialog;

    public LuckyLimitKeyListener(@NonNull LuckyLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN of back is consumed. ACTION_UP, other keys and cancelable dialogs
        // return false.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !dialog.isCancelable();
    }
}
