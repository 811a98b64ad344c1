/*
 * Go-scan button of the charge-record dialog. It opens the capture screen directly when the camera
 * permission is held; otherwise it requests the permission and lets CameraPermissionCallback open
 * the screen on a grant.
 */
package com.syvotia.evcharge.shortcut;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

/**
 * 充电弹窗扫码按钮：检查相机权限后交由 manager.launchCaptureActivity() 处理
 */
public class GoScanClickListener implements View.OnClickListener {
    public final ScanShortcutManager manager;

    public GoScanClickListener(ScanShortcutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(
            manager.activity,
            Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(
                manager.activity,
                new String[]{Manifest.permission.CAMERA},
                manager.new CameraPermissionCallback());
        } else {
            manager.launchCaptureActivity();
        }
        // The dialog is dismissed in both cases, right after the launch or the permission request
        // starts.
        manager.chargeDialog.dismiss();
    }
}
