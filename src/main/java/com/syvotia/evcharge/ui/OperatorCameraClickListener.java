/*
 * Starts the operator screen's scanner on click. If camera permission is not granted, it asks for
 * it first and hands the result to the activity's CameraPermissionCallback.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

public class OperatorCameraClickListener implements View.OnClickListener {
    public final OperatorActivity activity;

    public OperatorCameraClickListener(OperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(OperatorActivity.getContext(activity), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, activity.new CameraPermissionCallback(null));
        } else {
            // When permission is already granted, ChargingNotifyHelper.removeStaleRecords runs
            // before the scanner launches.
            ChargingNotifyHelper.removeStaleRecords();
            OperatorActivity.launchScanner(activity);
        }
    }
}
