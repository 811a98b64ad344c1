/*
 * Receives the result of stopping a swap cabinet. Both outcomes wait 2000 ms, posted on the
 * activity's decor view so the follow-up runs on the UI thread. Success then hands off to
 * DismissAndResumeRunnable and failure to DismissAndRetryRunnable.
 */
package com.syvotia.evcharge.scankit;

import android.util.Log;

import com.syvotia.evcharge.presenter.StopCabinetPresent;

/**
 * 换电柜停止充电回调
 */
public class CabinetStopCallback implements StopCabinetPresent.StopCabinetListener {
    public final CaptureNewActivity activity;

    public CabinetStopCallback(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        Log.d(CaptureNewActivity.TAG, "stop cabinet success");
        activity.getWindow().getDecorView().postDelayed(
            new DismissAndResumeRunnable(this), 2000L
        );
    }

    @Override
    public void onFailure() {
        Log.d(CaptureNewActivity.TAG, "stop cabinet fail");
        activity.getWindow().getDecorView().postDelayed(
            new DismissAndRetryRunnable(this), 2000L
        );
    }
}
