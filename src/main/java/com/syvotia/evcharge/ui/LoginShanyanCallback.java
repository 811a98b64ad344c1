/*
 * Handles results passed to a(code, result): code 1000 hands the token from the JSON result to the
 * SMS sender's flash login, code 1011 opens the main screen, and any other code calls m(false).
 */
package com.syvotia.evcharge.ui;

import com.chuanglan.shanyan_sdk.listener.g_2;

import org.json.JSONObject;

/**
 * 闪验登录的回调
 *
 */
public class LoginShanyanCallback implements g_2 {
    private final LoginActivity activity;

    public LoginShanyanCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code, String result) {
        try {

            if (code == 1000) {//登录成功
                // A malformed result throws, and the catch below only prints it; optString gives
                // an empty string when "token" is absent.
                JSONObject object = new JSONObject(result);
                String token = object.optString("token");
                LoginActivity.setCodeRequested(activity, true);
                LoginActivity.getSmsSender(activity).loginFlash(token);
            } else if (code == 1011) {
                LoginActivity.openMain(activity);
            } else {
                com.chuanglan.shanyan_sdk.a_2.b().m(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
