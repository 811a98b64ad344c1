package com.syvotia.evcharge.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener that consumes the Back key-down while the dialog fragment is not cancelable, so the
 * dialog stays open; other keys and key-up events pass through.
 */
public class DismissKeyListener implements DialogInterface.OnKeyListener {

    public final BaseDialogFragment dialogFragment;

    public DismissKeyListener(BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (!dialogFragment.isCancelable())) {
            return true;
        }
        return false;
    }
}
