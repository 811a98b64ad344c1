/*
 * Login proxy callback created for the main activity. Neither the failure nor the success callback
 * starts any work here.
 */
package com.syvotia.main.ui;

import com.syvotia.common.services.LoginProxy;

class LoginProxyCallback implements LoginProxy.ILoginInCallBack {
    final MainActivity activity;

    LoginProxyCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void failed(String message, int code) {

    }

    @Override
    public void success() {
    }
}
