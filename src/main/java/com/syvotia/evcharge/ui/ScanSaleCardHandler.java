/*
 * Message handler for the scan sale card screen. Message 333 hides the promotion layout and
 * enables the button, and all other messages are ignored.
 */
package com.syvotia.evcharge.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The no-argument Handler constructor binds this handler to the looper of the thread that creates
 * it.
 */
public class ScanSaleCardHandler extends Handler {
    public final ScanSaleCardActivity activity;

    public ScanSaleCardHandler(ScanSaleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 333) {
            ScanSaleCardActivity.getPromoteLayout(this.activity).setVisibility(View.GONE);
            ScanSaleCardActivity.setButtonEnabled(this.activity, true);
        }
    }
}
