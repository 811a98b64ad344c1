/*
 * OK button of the scan dialog: starts capture with external set to false (request 1000) if the
 * camera is granted. Otherwise it requests the permission with a CameraPermissionCallback; a 2000
 * result for this request opens the call dialog.
 */
package com.syvotia.evcharge.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class ScanClickListener implements View.OnClickListener {
    public final BaseHelpActivity activity;

    public ScanClickListener(BaseHelpActivity helpActivity) {

        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {

        int res = ContextCompat.checkSelfPermission(BaseHelpActivity.getHostContext(activity), Manifest.permission.CAMERA);
        Boolean external = false;
        if (res != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    activity.new CameraPermissionCallback(external));
        } else {
            BaseHelpActivity.startCaptureFor(activity,external);
        }

        // The dialog closes right away, whether or not the permission is granted.
        BaseHelpActivity.getScanDialog(activity).dismiss();
    }
}
