/*
 * Handles the back key for LuckyRecordDialog, swallowing a back press while that dialog is not
 * cancelable and passing it on otherwise.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 幸运记录按键监听
 */
public class LuckyRecordKeyListener implements DialogInterface.OnKeyListener {
    public final LuckyRecordDialog dialog;

    /**
     * 构造函数
     */
    public LuckyRecordKeyListener(LuckyRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Only the ACTION_DOWN of the back key is judged; its ACTION_UP and all other keys return
        // false and get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return !this.dialog.isCancelable();
        }
        return false;
    }
}
