/*
 * Closes CaptureNewActivity when the close button is clicked, by calling finish on the activity
 * passed in.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

/**
 * 关闭按钮点击：结束页面
 */
public class CloseClickListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public CloseClickListener(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
