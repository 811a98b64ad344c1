/*
 * Key listener for a LuckyDrawNewDialog that swallows the back key's ACTION_DOWN.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public class LuckyDrawKeyListener implements DialogInterface.OnKeyListener {
    /**
     * The cancelable flag is read from this dialog on each key event, so a later change to it
     * takes effect without a new listener.
     */
    @NonNull
    public final LuckyDrawNewDialog dialog;

    public LuckyDrawKeyListener(@NonNull LuckyDrawNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consume the back key while the dialog is not cancelable.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !dialog.isCancelable();
    }
}
