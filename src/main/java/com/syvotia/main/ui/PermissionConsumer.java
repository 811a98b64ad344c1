/*
 * Logs each permission result from RxPermissions and forwards only the READ_PHONE_STATE grant to
 * the wrapped consumer. Results for other permissions are logged and dropped, and a null wrapped
 * consumer makes every result log-only.
 */
package com.syvotia.main.ui;

import com.syvotia.common.utils.BLog;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

class PermissionConsumer implements Consumer<Permission> {
    final MainActivity activity;
    final Consumer consumer;

    PermissionConsumer(MainActivity activity, Consumer consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }

    @Override
    public void accept(Permission permission) throws Exception {
        BLog.d("MainActivity", "perission name = " + permission.name + ", allow = " + permission.granted);
        if (this.consumer != null && permission.name.equals(android.Manifest.permission.READ_PHONE_STATE)) {
            // The wrapped consumer receives the Boolean grant flag, not the Permission object.
            this.consumer.accept(permission.granted);
        }
    }
}
