/*
 * Stops the back key from closing a MySampleDialog unless that dialog's mCancelable flag is set;
 * all other keys pass through unhandled.
 */
package com.syvotia.evcharge.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final MySampleDialog dialog;

    public DialogKeyListener(MySampleDialog mySampleDialog) {
        dialog = mySampleDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so a non-cancelable dialog stays open.
            boolean result = !this.dialog.mCancelable;
            return  result;
        }
        return false;
    }
}
