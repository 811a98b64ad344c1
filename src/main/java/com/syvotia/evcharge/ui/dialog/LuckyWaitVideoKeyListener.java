/*
 * Handles the back key for LuckyWaitVideoDialog, consuming a back press while that dialog is not
 * cancelable and otherwise leaving it to default handling.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 幸运等待视频键监听
 */
public class LuckyWaitVideoKeyListener implements DialogInterface.OnKeyListener {
    public final LuckyWaitVideoDialog dialog;

    /**
     * 构造函数
     */
    public LuckyWaitVideoKeyListener(LuckyWaitVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the press, so a non-cancelable dialog stays open, while
            // false lets the back press cancel the dialog normally.
            return !this.dialog.isCancelable();
        }
        return false;
    }
}
