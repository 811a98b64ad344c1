/*
 * Receives migration results for LoginActivity and only logs success or failure under the
 * "LoginActivity" tag; the activity passed in is not kept.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.syvotia.evcharge.presenter.MigrationPresent;

public class LoginResultListener implements MigrationPresent.MigrationListener {
    public LoginResultListener(LoginActivity loginActivity) {
    }

    @Override
    public void onMigrationSuccess() {
        //迁移成功
        Log.d("LoginActivity", "success");
    }

    @Override
    public void onMigrationFail() {
        //迁移失败
        Log.d("LoginActivity", "fail");
    }
}
