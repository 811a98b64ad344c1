/*
 * Handles a tap on a record's scan-to-open button. It stores that record on the records screen,
 * then asks for camera permission and passes a CameraPermissionCallback that carries on once the
 * result arrives.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.ui.RechargeRecordItemCallback;

public class ScanToOpenCabinetListener implements View.OnClickListener {
    public final ChargeRecordAdapter owner;
    public final ChargeRecordInfoBean bean;

    public ScanToOpenCabinetListener(ChargeRecordAdapter owner, ChargeRecordInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ChargeRecordAdapter.ScanCallback scanCallback = owner.scanCallback;
        // The cast requires the adapter's scanCallback to be a RechargeRecordItemCallback; its
        // activity field gives the screen to act on.
        RechargeRecordItemCallback callback = (RechargeRecordItemCallback) scanCallback;
        // The record is stored on the activity before the camera permission request starts, so it
        // is already set when CameraPermissionCallback runs.
        RechargeRecordActivity.setChargeRecord(callback.activity, bean);
        RechargeRecordActivity activity = callback.activity;
        // 扫码前先申请相机权限
        EvchargeUtils.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, activity.new CameraPermissionCallback(null));
    }
}
