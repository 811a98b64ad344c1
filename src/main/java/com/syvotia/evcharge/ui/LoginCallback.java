/*
 * Login proxy callback whose success does nothing and whose failure only logs the message and code
 * under the "LoginActivity" tag; the activity argument is not kept.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.syvotia.common.services.LoginProxy;

public class LoginCallback implements LoginProxy.ILoginInCallBack {
    public LoginCallback(LoginActivity activity) {
    }

    @Override
    public void success() {
    }

    @Override
    public void failed(String str, int i) {
        Log.d("LoginActivity", "log out bx error: s = " + str + "\ni = " + i);
    }
}
