/*
 * Receives the dialog's yes/no result. Only for true, it asks the app-wide BKCallback to log in
 * the user or the pay account, matching the stored type and passing the application context.
 */
package com.syvotia.wrapper.agent;

import android.app.Activity;

import com.syvotia.base.utils.Callbacks;
import com.syvotia.wrapper.BKManagerSdk;
import com.syvotia.wrapper.listener.BKCallback;

final class VerifyResultHandler implements Callbacks.Callback2<Boolean> {
    final int type;
    final Activity activity;

    VerifyResultHandler(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        if (!result) {
            return;
        }

        // When no callback is registered, a confirmed result does nothing.
        BKCallback callback = BKManagerSdk.getIBKCallback();
        if (callback != null) {
            if (type == VerifyHandler.TYPE_PAY_ACCOUNT_LOGIN) {
                callback.loginPayAccount(activity.getApplicationContext());
            } else if (type == VerifyHandler.TYPE_USER_LOGIN) {
                callback.loginUser(activity.getApplicationContext());
            }
        }
    }
}
