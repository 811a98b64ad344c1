/*
 * Handles the outcome of a login started from the login screen, tied to that screen's login
 * button. Every outcome re-enables the button and restores its default label, then reports an
 * event. A failure also goes through ConfigExceptionHandler and reports "main_login_fail". Token
 * expiry reports "main_login_error". Success reports "main_login_success" with the app channel and
 * finishes the activity with RESULT_OK.
 */
package com.syvotia.main.ui;

import android.app.Activity;
import android.widget.Button;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.exception.ConfigExceptionHandler;
import com.syvotia.main.ClickUtils;
import com.syvotia.main.R;
import com.syvotia.report.BReport;
import com.syvotia.task.listener.OnLoginListener;
import com.syvotia.task.model.dao.LoginInfoDao;

import java.util.HashMap;

class LoginResultListener implements OnLoginListener {
    final LoginActivity activity;
    final Button button;

    LoginResultListener(LoginActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFailed(int errorcode, Object object) {
        ClickUtils.setViewEnabled(button, true);
        button.setText(activity.getString(R.string.main_login_button_default));
        // ConfigExceptionHandler receives the raw error code, and only this failure path passes
        // codes to it.
        ConfigExceptionHandler.handleException(activity, errorcode);

        // The debug log is written only when a login record is already stored and a detail object
        // exists, so a failure with no stored login is not logged.
        if (LoginInfoDao.getCurrentLoginInfo(activity) != null && object != null) {
            BLog.d("LoginActivity", "errcode = " + errorcode + ", object = " + object.toString());
        }

        // The report always holds errorcode, and reason is added only for a non-null object. For
        // example, code 5 with a null object gives {errorcode=5}.
        HashMap<String, String> map = new HashMap<>();
        map.put("errorcode", String.valueOf(errorcode));
        if (object != null) {
            map.put("reason", object.toString());
        }

        BReport.get().onEvent(activity,0,"main_login_fail", map);
    }

    @Override
    public void onGTokenExpire(int errorcode, Object object) {
        // Unlike onFailed, token expiry skips ConfigExceptionHandler and leaves the screen open,
        // with the button usable again.
        button.setText(activity.getString(R.string.main_login_button_default));
        ClickUtils.setViewEnabled(button, true);

        HashMap<String, String> map = new HashMap<>();
        map.put("errorcode", String.valueOf(errorcode));
        if (object != null) {
            map.put("reason", object.toString());
        }
        BReport.get().onEvent(activity,0,"main_login_error", map);
    }

    @Override
    public void onSuccess(int errorcode, Object object) {
        ClickUtils.setViewEnabled(button, true);
        button.setText(activity.getString(R.string.main_login_button_default));

        HashMap<String, String> params = new HashMap<>();
        // The success report carries the app channel under "putCh", the same key the license
        // report uses.
        params.put("putCh", AppSpec.getAppChannel());
        BReport.get().onEvent(activity,0,"main_login_success", params);

        // The result is set before finish so that it reaches the activity that started this screen
        // for a result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
