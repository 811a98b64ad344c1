/*
 * Handles the platform login started by ChargeDataRepository.loginWithPlatform. On success it
 * loads the stored user record and sets its platform login and real flags. It then turns the tab
 * flag on, so later positive-cost results skip the login, and saves the record back. On failure it
 * only logs.
 */
package com.syvotia.evcharge.repository;

import android.util.Log;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;

public class LoginCallback implements LoginProxy.ILoginInCallBack {

    public final ChargeDataRepository repository;

    public LoginCallback(ChargeDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void failed(String s, int i) {
        Log.d("ChargeDataRepository", "login bx platform fail s = " + s + " i = " + i);
    }

    @Override
    public void success() {
        UserInfoResult result = new UserInfoDao(repository.context).getUserInfo();
        UserInfoBean userInfo = result.getUserInfoBean();
        userInfo.setLoginBXPlatform(true);
        userInfo.setUserReal(true);
        UserInfoManager.getInstance().setBxTabVisible(true);
        repository.saveUserInfo(userInfo);
    }
}
