/*
 * Handler bound to one StopOrderDialogActivity that acts only on code 1100, the code
 * scheduleFinish posts with a 3000 ms delay. Messages with any other code are dropped without
 * effect.
 */
package com.syvotia.evcharge.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Finishes [StopOrderDialogActivity] when the delayed message arrives.
 *
 * @see StopOrderDialogActivity#scheduleFinish
 */
@SuppressLint("HandlerLeak")
public class StopOrderHandler extends Handler {

    @NonNull
    public final StopOrderDialogActivity activity;

    public StopOrderHandler(@NonNull StopOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The pending 1100 message is removed in the activity's onDestroy, so this finish does not
        // run after destruction.
        if (msg.what == 1100) {
            activity.finish();
        }
    }
}
