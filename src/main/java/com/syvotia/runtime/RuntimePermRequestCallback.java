/*
 * Pre-permission dialog callback for ordinary runtime permissions. Confirming hands the stored
 * permissions, request code and consumer to RuntimePermUtils.requestRuntimePerm. Closing saves the
 * current time under a key derived from the sorted permission list, in the package-named
 * "RuntPerm" preferences file.
 */
package com.syvotia.runtime;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class RuntimePermRequestCallback implements RuntPermPreDlg.PreDlgCallback {

    final Activity activity;
    final ArrayList permissions;
    final int requestCode;
    final Consumer callback;

    RuntimePermRequestCallback(Activity activity, ArrayList permissions, int requestCode, Consumer callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        RuntimePermUtils.requestRuntimePerm(activity, permissions, requestCode, callback);
    }

    @Override
    public void onClose() {
        // Sorting first makes the key independent of the order in which the permissions were
        // listed.
        RuntimePermUtils.sortList(permissions);
        String dlgKey = RuntimePermUtils.getKeyByPermi(permissions);
        // When the derived key is null or empty, nothing is written and only an error is logged,
        // so no close time exists for that set.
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
