/*
 * Pre-permission dialog callback for one special permission. Confirming asks the manager to open
 * the matching settings screen with the caller's consumer. Closing saves the current time under a
 * key built from the sorted permission list, in the same package-named "RuntPerm" preferences file
 * that the other dialog callbacks use.
 */
package com.syvotia.runtime;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class SpecialPermRequestCallback implements RuntPermPreDlg.PreDlgCallback {

    final SpecialPermissionManager manager;
    final Activity activity;
    final String permission;
    final Consumer callback;
    final ArrayList permissions;

    SpecialPermRequestCallback(SpecialPermissionManager manager, Activity activity, String permission,
                               Consumer callback, ArrayList permissions) {
        this.manager = manager;
        this.activity = activity;
        this.permission = permission;
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void onConfirm() {
        // The boolean returned by requestSpecialPermission is dropped here. The grant result
        // reaches the consumer later, through the forwarder that the manager registers.
        manager.requestSpecialPermission(activity, permission, callback);
    }

    @Override
    public void onClose() {
        // permissions only feeds the timestamp key; the request itself uses the single permission
        // field.
        RuntimePermUtils.sortList(permissions);
        String dlgKey = RuntimePermUtils.getKeyByPermi(permissions);
        // A null or empty key skips the write and only logs an error.
        if (!TextUtils.isEmpty(dlgKey)) {
            long currTime = System.currentTimeMillis();
            BLog.i("RuntPerm-Utils", "onClose key = " + dlgKey + ", currTime = " + currTime);
            activity.getSharedPreferences(activity.getPackageName() + "RuntPerm", Context.MODE_PRIVATE)
                .edit().putLong(dlgKey, currTime).apply();
        } else {
            BLog.e("RuntPerm-Utils", "key is NULL, onClose no save time");
        }
    }
}
