/*
 * Key listener for a GuideWelfareDialog that swallows the back key while the dialog is not
 * cancelable.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public class GuideWelfareKeyListener implements DialogInterface.OnKeyListener {

    @NonNull
    public final GuideWelfareDialog dialog;

    public GuideWelfareKeyListener(@NonNull GuideWelfareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // True only for the ACTION_DOWN of back on a non-cancelable dialog. Every other case
        // returns false and is left to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !dialog.isCancelable();
    }
}
