/*
 * Receives the result of the LoginProxy platform login, records it on the presenter's shared
 * userInfo and saves it through saveUserInfoToDb in both cases. Success also makes the tab visible
 * through UserInfoManager and then starts the message service; failure stops after saving.
 */
package com.syvotia.evcharge.presenter;

import android.util.Log;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.manager.UserInfoManager;

public class LoginPlatformCallback implements LoginProxy.ILoginInCallBack {

    public final LoginPresenter presenter;

    public LoginPlatformCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failed(String s, int i) {
        Log.d("LoginPresent", "login bx platform fail s = " + s + " i = " + String.valueOf(i));

        presenter.userInfo.setLoginBXPlatform(false);
        presenter.saveUserInfoToDb(presenter.userInfo);
    }

    @Override
    public void success() {
        Log.d("LoginPresent", "login bx platform success");
        UserInfoManager.getInstance().setBxTabVisible(true);
        presenter.userInfo.setLoginBXPlatform(true);
        presenter.saveUserInfoToDb(presenter.userInfo);
        LoginPresenter.startMessageService(presenter, presenter.context);
    }
}
