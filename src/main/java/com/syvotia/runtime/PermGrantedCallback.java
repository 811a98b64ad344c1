/*
 * Handles the two outcomes of the pre-permission dialog when no system request follows it.
 * Confirming reports true to the consumer. Closing saves the current time under a key built from
 * the sorted permission list, in a private preferences file named after the package plus
 * "RuntPerm".
 */
package com.syvotia.runtime;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class PermGrantedCallback implements RuntPermPreDlg.PreDlgCallback {

    final Consumer callback;
    final ArrayList permissions;
    final Activity activity;

    PermGrantedCallback(Consumer callback, ArrayList permissions, Activity activity) {
        this.callback = callback;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (null != callback) {
            try {
                // Exceptions thrown by the consumer are printed and swallowed, so a failing
                // callback never escapes onConfirm.
                callback.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClose() {
        // Sorting before building the key means the same permissions given in a different order
        // are stored under one key.
        RuntimePermUtils.sortList(permissions);
        String dlgKey = RuntimePermUtils.getKeyByPermi(permissions);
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
