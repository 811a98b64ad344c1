/*
 * Logs the name and granted state of each phone-state permission result requested after license
 * agreement when login comes first; it takes no further action.
 */
package com.syvotia.main.ui;

import com.syvotia.common.utils.BLog;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

class PermissionLogConsumer implements Consumer<Permission> {

    final LicenseDialogCallback owner;

    PermissionLogConsumer(LicenseDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Permission permission) {
        BLog.d("SplashActivity", "perission name = " + permission.name + ", allow = " + permission.granted);
    }
}
