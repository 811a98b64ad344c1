/*
 * Key listener for a ChargeNoteDialog that swallows the back key while the dialog is not
 * cancelable.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public class ChargeNoteKeyListener implements DialogInterface.OnKeyListener {

    @NonNull
    public final ChargeNoteDialog dialog;

    public ChargeNoteKeyListener(@NonNull ChargeNoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN of back is consumed. ACTION_UP, other keys and cancelable dialogs
        // return false and fall through to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !dialog.isCancelable();
    }
}
