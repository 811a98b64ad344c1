/*
 * Resumes continuous scanning on the activity's remote view when it receives a message whose what
 * equals Constants.HANDLER_MESSAGE_CODE; a message with any other code changes nothing.
 */
package com.syvotia.evcharge.scankit;

import com.syvotia.evcharge.utils.Constants;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 扫码消息分发（Handler）：收到消息后恢复续扫
 */
public class ScanResultHandler extends Handler {
    public final CaptureNewActivity activity;

    public ScanResultHandler(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == Constants.HANDLER_MESSAGE_CODE) {
            activity.remoteView.resumeContinuouslyScan();
        }
    }
}
