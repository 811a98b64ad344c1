/*
 * Logs each permission result and then tells the splash delegate to continue with the splash ad.
 * It runs whether or not the permission was granted.
 */
package com.syvotia.main.ui;

import com.syvotia.common.utils.BLog;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

class PermissionSplashConsumer implements Consumer<Permission> {

    final LicenseDialogCallback owner;

    PermissionSplashConsumer(LicenseDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Permission permission) {
        BLog.d("SplashActivity", "perission name = " + permission.name + ", allow = " + permission.granted);
        // Proceeds regardless of permission.granted, so a denial does not block startup.
        owner.delegate.initWithSplashAd();
    }
}
