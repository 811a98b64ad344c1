/*
 * Click handler on the error report screen that opens a scanner, first asking for camera
 * permission when it is not yet granted. Rapid repeat clicks are dropped before anything else
 * runs.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.utils.ViewUtil;

public class CameraPermissionClickListener implements View.OnClickListener {
    public final ErrorReportActivity activity;

    public CameraPermissionClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked first so that a double tap cannot raise two permission prompts or open the
        // scanner twice.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The scanner is not opened on this path; what happens after the user answers is left
            // to the callback passed here.
            EvchargeUtils.requestPermissions(this.activity, new String[]{Manifest.permission.CAMERA}, this.activity.new CameraPermissionCallback(null));
        } else {
            ErrorReportActivity.openScanner(this.activity);
        }
    }
}
