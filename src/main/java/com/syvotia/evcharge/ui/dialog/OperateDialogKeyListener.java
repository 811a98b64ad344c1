/*
 * Handles the back key for OperateDialog, swallowing a back press while that dialog is not
 * cancelable and passing it on otherwise.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 操作按键监听
 */
public class OperateDialogKeyListener implements DialogInterface.OnKeyListener {
    public final OperateDialog dialog;

    /**
     * 构造函数
     */
    public OperateDialogKeyListener(final OperateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Only the ACTION_DOWN of the back key is checked; the matching ACTION_UP and any other
        // key fall through to return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return !this.dialog.isCancelable();
        }
        return false;
    }
}
