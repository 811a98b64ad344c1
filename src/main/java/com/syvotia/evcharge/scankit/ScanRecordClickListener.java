/*
 * Handles a click on the scan screen. It first reports a click event with the tracker's current
 * launch type and code 3, then opens the activity's input dialog.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;

/**
 * 扫码页点击：上报事件后交由 CaptureNewActivity.showInputDialog() 处理
 */
public class ScanRecordClickListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public ScanRecordClickListener(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BReportClient.BReportHolder.INSTANCE.reportClick(
            activity.context,
            ActivityLifecycleTracker.getInstance().getLaunchType(),
            3
        );
        CaptureNewActivity.showInputDialog(activity);
    }
}
