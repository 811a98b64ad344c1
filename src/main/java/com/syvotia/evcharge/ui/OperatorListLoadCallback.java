/*
 * Decides what OperatorActivity does after it checks for charge records. With none, camera
 * permission is needed: if it is missing it is requested and the method stops, otherwise stale
 * records are cleared and the scanner opens. With records, they are shown in the charging dialog.
 * Failures do nothing.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class OperatorListLoadCallback implements ChargeRecordPresenter.ChargeRecordCallback {
    public final OperatorActivity activity;
    public OperatorListLoadCallback(OperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecords(List<ChargeRecordInfoBean> result) {
        if (result == null || result.isEmpty()) {
            // No charge records: the camera permission is requested first if missing

            if (ContextCompat.checkSelfPermission(
                    OperatorActivity.getContext(activity), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] perm = new String[] { Manifest.permission.CAMERA };
                // Created as an inner instance of this activity with a null argument and handed to
                // the permission request.
                OperatorActivity.CameraPermissionCallback callback = activity.new CameraPermissionCallback(null);
                EvchargeUtils.requestPermissions(activity, perm, callback);
                return;
            }

            // Reached only when the camera is already permitted; stale records are removed before
            // the scanner opens.
            ChargingNotifyHelper.removeStaleRecords();

            OperatorActivity.launchScanner(activity);
        } else {
            // Records found, show them in the charging dialog
            if (result.size() > 0) {
                OperatorActivity.showChargingDialog(activity, result);
                return;
            }
        }
    }

    @Override
    public void onFail(int errorCode) {

    }
}
