/*
 * Persists a successful login on a background thread. It writes a LoginInfo row built from the
 * request and response, then a ProfileInfo row built from the response, then sends
 * LOGIN_SUCC_ACTION through LocalBroadcastManager. The broadcast comes last so that receivers can
 * read both rows. All writes use the context from TaskContextHolder, not the caller's.
 */
package com.syvotia.task;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.dao.ProfileInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.task.model.entity.ProfileInfo;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.syvotia.task.model.network.entity.LoginResponse;
import com.syvotia.task.util.ProfileUtil;

public class LoginDbWriteTask implements Runnable {
    public final static String TAG = "LoginDBRunnable";
    public LoginResponse response;
    public LoginRequest request;

    public LoginDbWriteTask(LoginRequest request, LoginResponse response, Object extra) {
        this.response = response;
        this.request = request;
    }

    private void saveLoginInfo(LoginRequest request, LoginResponse response) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setOpenId(request.getOpenId());
        loginInfo.setPlatform(request.getPlatform());
        // The request's userName, not the response's username, is stored as the login data.
        loginInfo.setData(request.getUserName());

        loginInfo.setAccountId(response.getAccountId());
        loginInfo.setIsNew(response.getIsNew());
        loginInfo.setgToken(response.getToken());
        loginInfo.setAppId(response.getAppId());
        //已登录
        loginInfo.setIsLogin(1);
        loginInfo.setRegisteredTime(response.getRegisteredTime());
        // 插入登录数据
        LoginInfoDao.insertOrUpdateLoginInfo(TaskContextHolder.getAppContext(), loginInfo);
    }

    private void saveProfileInfo(LoginResponse response) {
        // The local head image is read from the current profile before the row is replaced, so it
        // is carried into the new row; null becomes an empty string.
        String localHeadImg = ProfileUtil.getInstance(TaskContextHolder.getAppContext()).getCurrentProfile().getLocalHeadImg();
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setAccountId(response.getAccountId());
        profileInfo.setNickName(response.getNickName());
        profileInfo.setAge(response.getAge());
        profileInfo.setSex(response.getSex());
        profileInfo.setHeaderImg(response.getHeaderImg());
        // Birthday is always written as an empty string.
        profileInfo.setBirthday("");
        profileInfo.setUsername(response.getUsername());
        profileInfo.setLocalHeadImg(localHeadImg == null ? "" : localHeadImg);
        // 插入Profile数据
        ProfileInfoDao.insertOrUpdateProfileInfo(TaskContextHolder.getAppContext(), profileInfo);
    }

    @Override
    public void run() {
        //先做LoginInfo操作，再做ProfileInfo操作
        saveLoginInfo(request, response);

        saveProfileInfo(response);

        //最后再发广播
        LocalBroadcastManager.getInstance(TaskContextHolder.getAppContext()).sendBroadcast(new Intent(AccountBroadcastActions.LOGIN_SUCC_ACTION));

    }
}
