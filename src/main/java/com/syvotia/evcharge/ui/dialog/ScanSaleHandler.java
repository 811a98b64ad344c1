/*
 * Handler bound to one ScanSaleDialog that reacts only to message code 1000, the code the dialog
 * posts 2000 ms after onCreate. Other codes are ignored.
 */
package com.syvotia.evcharge.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Finishes the dialog with its result code when the delayed message arrives.
 */
@SuppressLint("HandlerLeak")
public class ScanSaleHandler extends Handler {

    @NonNull
    public final ScanSaleDialog dialog;

    public ScanSaleHandler(@NonNull ScanSaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1000) {
            // The result is set before finish() so the caller receives it.
            // overridePendingTransition(0, 0) right after finish suppresses the exit animation.
            dialog.setResult(ScanSaleDialog.getResultCode(dialog));
            dialog.finish();
            dialog.overridePendingTransition(0, 0);
        }
    }
}
