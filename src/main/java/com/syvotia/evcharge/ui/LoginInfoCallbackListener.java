/*
 * Receives migration results from MigrationPresent and only logs "success" or "fail" under the
 * activity's tag, with no other state change in either case.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.syvotia.evcharge.presenter.MigrationPresent;

public class LoginInfoCallbackListener implements MigrationPresent.MigrationListener {
    public final LoginInfoActivity activity;

    public LoginInfoCallbackListener(LoginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMigrationSuccess() {
        Log.d(LoginInfoActivity.getTag(activity),"success");
    }

    @Override
    public void onMigrationFail() {
        Log.d(LoginInfoActivity.getTag(activity),"fail");
    }
}
