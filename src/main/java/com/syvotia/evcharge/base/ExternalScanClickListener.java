/*
 * OK button of the no-operator dialog: starts capture with external set to true (request 11000) if
 * the camera is granted. Otherwise it requests the permission with a CameraPermissionCallback that
 * starts capture on grant.
 */
package com.syvotia.evcharge.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class ExternalScanClickListener implements View.OnClickListener {
    public final BaseHelpActivity activity;

    public ExternalScanClickListener(BaseHelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {

        int res = ContextCompat.checkSelfPermission(BaseHelpActivity.getHostContext(activity), Manifest.permission.CAMERA);
        Boolean external = true;
        if (res != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    activity.new CameraPermissionCallback(external));
        } else {
            BaseHelpActivity.startCaptureFor(activity,external );
        }

        // The dialog closes right away, without waiting for the permission result.
        BaseHelpActivity.getNoOperatorDialog(activity).dismiss();
    }
}
