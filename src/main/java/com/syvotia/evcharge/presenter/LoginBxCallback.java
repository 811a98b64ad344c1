/*
 * Receives the result of the BX platform login that LoginTelPhonePresenter.loginBxPlatform starts,
 * records it on the presenter's userInfo and persists that record.
 */
package com.syvotia.evcharge.presenter;

import android.util.Log;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.manager.UserInfoManager;

public class LoginBxCallback implements LoginProxy.ILoginInCallBack {

    public final LoginTelPhonePresenter presenter;

    public LoginBxCallback(LoginTelPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success() {
        Log.d(presenter.tag, "login bx platform success");
        // Only success makes the BX tab visible; failure leaves the tab flag as it was.
        UserInfoManager.getInstance().setBxTabVisible(true);
        presenter.userInfo.setLoginBXPlatform(true);
        LoginTelPhonePresenter.saveUserInfo(presenter, presenter.userInfo);
    }

    @Override
    public void failed(String s, int i) {
        Log.d(presenter.tag, "login bx platform fail");
        presenter.userInfo.setLoginBXPlatform(false);
        // Both outcomes persist userInfo, so the stored record reflects this login result.
        LoginTelPhonePresenter.saveUserInfo(presenter, presenter.userInfo);
    }
}
