/*
 * Opens the scanner on click when camera permission is granted. Otherwise it requests the
 * permission and ends the click there, leaving the outcome to the activity's
 * PermissionResultCallback.
 */
package com.syvotia.evcharge.ui;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class WechatPayCameraListener implements View.OnClickListener {
    public final WechatPayActivity activity;

    public WechatPayCameraListener(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The permission check uses the context returned by contextOf, while the request goes
        // through the activity itself.
        if (ContextCompat.checkSelfPermission(WechatPayActivity.contextOf(activity),
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, activity.new PermissionResultCallback());
        } else {
            WechatPayActivity.launchScan(activity);
        }
    }
}
