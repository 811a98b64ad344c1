/*
 * Receives the stop-cabinet result for the password activity. Success and failure both log under
 * the activity's tag and finish the activity, so either outcome closes the screen.
 */
package com.syvotia.evcharge.ui.dialog;

import android.util.Log;

import com.syvotia.evcharge.presenter.StopCabinetPresent;

/**
 * 获得密码结果监听
 *
 */
public class PasswordResultListener implements StopCabinetPresent.StopCabinetListener {
    public final PasswordDialogActivity activity;

    /**
     * 构造函数
     */
    public PasswordResultListener(final PasswordDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Log.d(PasswordDialogActivity.getTag(activity), "fail");
        activity.finish();
    }

    @Override
    public void success() {
        Log.d(PasswordDialogActivity.getTag(activity), "success");
        activity.finish();
    }
}
