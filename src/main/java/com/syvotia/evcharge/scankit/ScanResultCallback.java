/*
 * Takes live scan results from ScanKit and ignores empty or blank ones. For a usable first result,
 * it pauses continuous scanning before handing the result to handleDecode.
 */
package com.syvotia.evcharge.scankit;

import android.text.TextUtils;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * 扫码结果回调：结果非空时暂停续扫，调 CaptureNewActivity.handleDecode
 */
public class ScanResultCallback implements OnResultCallback {
    public final CaptureNewActivity activity;

    public ScanResultCallback(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HmsScan[] result) {
        if (result != null && result.length > 0 && result[0] != null
            && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            // Pausing first keeps new frames from delivering more results while this one is
            // handled; ScanResultHandler resumes scanning later.
            activity.remoteView.pauseContinuouslyScan();
            activity.handleDecode(result[0]);
        }
    }
}
