/*
 * Signs a user in from a profile object, then fetches the full profile and saves it locally.
 * getLoginItem converts the object to a UserInfoBean, rebuilds it from selected fields, pushes
 * them to UserInfoManager and calls getHttp, which sends the login request. LoginUserInfoCallBack
 * stores the returned token and profile, then requests user info. UserInforCallBack merges that
 * reply into the same userInfoBean, writes it to the database, notifies the Loginlisten and saves
 * phone, sex and birthday to shared preferences. Because every step shares the userInfoBean field,
 * getLoginItem must come first, and initListen must be called before the second reply arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.base.utils.GsonUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.UserInfoIml;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestLoginUserInfo;
import com.syvotia.evcharge.http.request.RequestUserInfo;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.http.result.ResultLoginUserInfo;
import com.syvotia.evcharge.http.result.ResultUserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.utils.SharedPrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

public class LoginPresent {
    private static final String TAG = "LoginPresent";
    private CompositeDisposable compositeDisposable;
    private Context mContext;
    private LoginActivity mView;
    private Loginlisten loginlisten;
    private UserInfoBean userInfoBean;

    public LoginPresent(Context context) {
        this.mContext = context;
    }

    /**
     * Writes the profile to the local user store. If a record already exists, its bean is replaced
     * and it is updated with id 1. Otherwise a new record is inserted with the open id as user id,
     * the current time as modify date and login status 1. The update path sets neither the modify
     * date nor the login status.
     */
    private void addDataToDb(UserInfoBean baseBean) {
        Log.d(TAG, "insert userinfo db");
        UserInfoIml userInfoIml = new UserInfoIml(mContext);
        UserInfoResult userInfoResult = userInfoIml.getUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setUserInfoBean(baseBean);
            userInfoIml.updateUserInfo(1, userInfoResult);
        } else {
            userInfoResult = new UserInfoResult();
            userInfoResult.setUserInfoBean(baseBean);
            userInfoResult.setModifyDate(System.currentTimeMillis());
            userInfoResult.setUserId(baseBean.getOpenId());
            userInfoResult.setLoginStatus(1);
            userInfoIml.insertUserInfo(userInfoResult);
        }


    }

    public void takeView(LoginActivity activity) {
        this.mView = activity;
    }

    /**
     * Builds the login request from the values UserInfoManager holds, so the updateProfile call in
     * getLoginItem must run first. Platform is fixed at 1 and user id at 0, and the union id goes
     * into the address field.
     */
    private void getHttp() {

        RequestLoginUserInfo requestLoginUserInfo = new RequestLoginUserInfo();
        requestLoginUserInfo.setOpen_id(UserInfoManager.getInstance().getOpenId());
        requestLoginUserInfo.setPlatform(1);
        requestLoginUserInfo.setUser_id(0);
        requestLoginUserInfo.setAddress(UserInfoManager.getInstance().getUnionId());
        requestLoginUserInfo.setNick_name(UserInfoManager.getInstance().getNickName());
        requestLoginUserInfo.setHead_img(UserInfoManager.getInstance().getAvatarUrl());
        requestLoginUserInfo.setAge(UserInfoManager.getInstance().getAge());
        requestLoginUserInfo.setSex(UserInfoManager.getInstance().getSex());
        // The reply is parsed as ResultLoginUserInfo and handed to LoginUserInfoCallBack, which
        // starts the second request of the chain.
        HttpDataFetcher.getInstance().requesetData(compositeDisposable, new LoginUserInfoCallBack(),
                requestLoginUserInfo, new TypeToken<ResponseBaseBean<ResultLoginUserInfo>>() {
                }.getType(), null);
    }

    public void getLoginItem(Object item) {
        // Serializing to JSON and parsing it back turns any object with matching field names into
        // a UserInfoBean.
        userInfoBean = GsonUtils.fromLocalJson(new Gson().toJson(item), UserInfoBean.class);
        String openId = userInfoBean.getOpenId();
        int platform = userInfoBean.getPlatform();
        String token = userInfoBean.getToken();
        String headerImg = userInfoBean.getHeaderImg();
        String nickName = userInfoBean.getNickName();
        int age = userInfoBean.getAge();
        int sex = userInfoBean.getSex();
        String changeAccount = userInfoBean.getChangeAccount();
        String constellation = userInfoBean.getConstellation();
        // A fresh bean is built from only the copied fields, so anything else the item carried is
        // dropped and address is explicitly null.
        userInfoBean = new UserInfoBean();
        userInfoBean.setOpenId(openId);
        userInfoBean.setPlatform(platform);
        userInfoBean.setToken(token);
        userInfoBean.setHeaderImg(headerImg);
        userInfoBean.setNickName(nickName);
        userInfoBean.setAge(age);
        userInfoBean.setSex(sex);
        userInfoBean.setChangeAccount(changeAccount);
        userInfoBean.setConstellation(constellation);
        userInfoBean.setAddress(null);
        // The same values are written to UserInfoManager before the request, because getHttp reads
        // them back from there.
        UserInfoManager.getInstance().updateProfile(openId, platform, -2, headerImg, nickName, age, sex, null, null);
        getHttp();
    }

    /**
     * success receives true when the fetched profile has an empty or null mobile number.
     */
    public interface Loginlisten {
        void success(boolean isDataEmpty);

        void fail();
    }


    public void initListen(Loginlisten listen) {
        this.loginlisten = listen;
    }


    /**
     * 拿取个人信息
     */
    private class UserInforCallBack implements NetCallBack {

        @Override
        public void complete() {
        }

        /**
         * Overwrites the shared bean's image, sex, user id, nick name and mobile with the server's
         * values, then saves the bean and notifies the listener. The listener is told before the
         * preferences below are written.
         */
        @Override
        public void success(Object data) {
            Log.d(TAG, "getUserInfo success");
            ResultUserInfoBean userInfoBean = (ResultUserInfoBean) data;
            LoginPresent.this.userInfoBean.setHeaderImg(userInfoBean.getHead_url());
            LoginPresent.this.userInfoBean.setSex(userInfoBean.getSex());
            LoginPresent.this.userInfoBean.setUserId(userInfoBean.getUser_id());
            LoginPresent.this.userInfoBean.setNickName(userInfoBean.getNick_name());
            LoginPresent.this.userInfoBean.setMobile(userInfoBean.getMobile());
            addDataToDb(LoginPresent.this.userInfoBean);
            // TextUtils.isEmpty is true for both null and "", so a user without a mobile number
            // gets success(true).
            loginlisten.success(TextUtils.isEmpty(userInfoBean.getMobile()));

            UserInfoManager.getInstance().setAreaCode(userInfoBean.getBirthday());
            UserInfoManager.getInstance().setMobile(userInfoBean.getMobile());
            SharedPrefUtils.get(mContext).putPreferencesString("evcharge_send_user_sex", String.valueOf(userInfoBean.getSex()));
            SharedPrefUtils.get(mContext).putPreferencesString("evcharge_send_user_birthdat", userInfoBean.getBirthday());
            SharedPrefUtils.get(mContext).putPreferencesString("evcharge_send_user_phone", userInfoBean.getMobile());
            UserInfoManager.getInstance().updateProfile(null, 1, userInfoBean.getUser_id(),
                    userInfoBean.getHead_url(), userInfoBean.getNick_name(), -2,
                    userInfoBean.getSex(), null, null);
        }

        @Override
        public void fail(String code, String msg) {
            Log.d(TAG, "code = " + code + "msg = " + msg);
            Toast.makeText(mContext, R.string.evcharge_login_toast_error, Toast.LENGTH_SHORT).show();
            // On failure, the bean as filled by the login reply is still saved, but the listener
            // is not called.
            addDataToDb(userInfoBean);
        }
    }

    /**
     * 登录
     */
    private class LoginUserInfoCallBack implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void success(Object data) {
            Log.d(TAG, "login success");
            ResultLoginUserInfo resultLoginUserInfo = (ResultLoginUserInfo) data;
            // The server token goes to the bean's AnoToken and to UserInfoManager, where the
            // token-based requests in the other presenters read it.
            userInfoBean.setAnoToken(resultLoginUserInfo.getToken());
            userInfoBean.setHeaderImg(resultLoginUserInfo.getHead_url());
            userInfoBean.setSex(resultLoginUserInfo.getSex());
            userInfoBean.setUserId(resultLoginUserInfo.getUser_id());
            userInfoBean.setAge(resultLoginUserInfo.getAge());
            userInfoBean.setNickName(resultLoginUserInfo.getNick_name());
            userInfoBean.setOpenId(userInfoBean.getOpenId());
            UserInfoManager.getInstance().setToken(resultLoginUserInfo.getToken());
            UserInfoManager.getInstance().updateProfile(null, 1,
                    resultLoginUserInfo.getUser_id(),
                    resultLoginUserInfo.getHead_url(),
                    null, resultLoginUserInfo.getAge(), resultLoginUserInfo.getSex(), null, null);
            // Records the login time, in epoch milliseconds, under evcharge_periods.
            SharedPrefUtils.get(mContext).putPreferences("evcharge_periods", System.currentTimeMillis());
            // Second request of the chain, sent only from a successful login reply.
            RequestUserInfo requestUserInfo = new RequestUserInfo();
            HttpDataFetcher.getInstance().requesetData(compositeDisposable, new UserInforCallBack(),
                    requestUserInfo, new TypeToken<ResponseBaseBean<ResultUserInfoBean>>() {
                    }.getType(), null);
        }

        @Override
        public void fail(String code, String msg) {
            Log.d(TAG, "code = " + code + "msg = " + msg);
            // On login failure only a toast is shown; no listener method runs and nothing is
            // written to the database.
            Toast.makeText(mContext, R.string.evcharge_login_toast_error, Toast.LENGTH_SHORT).show();
        }
    }
}
