/*
 * On a successful login, sets both login flags on the stored user's bean and makes the BX tab
 * visible through UserInfoManager. It then saves the bean, either into the existing user record or
 * into a new record stamped with the current time, the bean's openId as user id and login status
 * 1. A failed login is only logged.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;
import android.util.Log;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;

public final class LoginSuccessCallback implements LoginProxy.ILoginInCallBack {

    public final Context context;

    public LoginSuccessCallback(Context context) {
        this.context = context;
    }

    @Override
    public void success() {
        Log.d("ChangeUser", "login success");
        UserInfoResult storedResult = new UserInfoDao(context).getUserInfo();
        // With no stored record a fresh bean is used, so the inserted record's user id comes from
        // that new bean's openId.
        UserInfoBean userInfoBean = storedResult != null ? storedResult.getUserInfoBean() : new UserInfoBean();
        userInfoBean.setLoginBXPlatform(true);
        userInfoBean.setUserReal(true);
        UserInfoManager.getInstance().setBxTabVisible(true);
        Context context = this.context;
        UserInfoDao userInfoDao = new UserInfoDao(context);
        // The record is read a second time through a new DAO; the bean from the first read
        // replaces the bean on this copy before saving.
        UserInfoResult userInfoResult = userInfoDao.getUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setUserInfoBean(userInfoBean);
            userInfoDao.updateUserInfo(1, userInfoResult);
        } else {
            userInfoResult = new UserInfoResult();
            userInfoResult.setUserInfoBean(userInfoBean);
            userInfoResult.setModifyDate(System.currentTimeMillis());
            userInfoResult.setUserId(userInfoBean.getOpenId());
            userInfoResult.setLoginStatus(1);
            userInfoDao.insertUserInfo(userInfoResult);
        }
    }

    @Override
    public void failed(String message, int code) {
        Log.d("jdoe", "login fail");
    }
}
