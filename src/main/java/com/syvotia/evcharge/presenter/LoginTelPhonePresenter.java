/*
 * Drives phone login: sendVerifyCode asks the server for a code and reports to loginListener,
 * bindPhone submits the phone number with that code and reports to validateListener, and
 * loadUserInfo takes the logged-in profile from UserInfoManager and checks real-name status. A
 * real-name user is then logged into the BX platform through LoginProxy, with LoginBxCallback
 * finishing the chain; otherwise the profile is saved straight away. Each branch of the check ends
 * in saveUserInfo, which updates or inserts the local user record. The constructor sets only the
 * context; listeners and disposables are assigned by callers.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestBindPhoneBean;
import com.syvotia.evcharge.http.request.RequestRealUserBean;
import com.syvotia.evcharge.http.request.RequestValidataBean;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.task.model.network.entity.LoginRequest;

import io.reactivex.disposables.CompositeDisposable;

public class LoginTelPhonePresenter {
    /**
     * Set by loadUserInfo and read later by RealUserCallback and LoginBxCallback, so it must be
     * loaded before either runs.
     */
    public UserInfoBean userInfo;
    public ValidateListener validateListener;
    public LoginListener loginListener;
    public Context context;
    public CompositeDisposable disposables;
    public String tag = "LoginTelPhonePresent";

    public LoginTelPhonePresenter(Context context) {
        this.context = context;
    }


    public void setValidateListener(ValidateListener validateListener) {
        this.validateListener = validateListener;
    }

    public interface ValidateListener {
        void onValidateSuccess();

        void onValidateFail();
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginListener {
        void success();

        void onError(String msg);
    }

    /**
     * LoginStatusCallback reports the outcome to loginListener, so that listener must be set
     * before this call.
     */
    public void sendVerifyCode(String phoneNum, int type) {
        RequestValidataBean requestValdataBean = new RequestValidataBean();
        requestValdataBean.setPhone_num(phoneNum);
        requestValdataBean.setType(type);
        HttpDataFetcher.getInstance().request(disposables, new LoginStatusCallback(), requestValdataBean, context);
    }

    /**
     * A delivered reply succeeds only when its code is exactly "0"; otherwise
     * loginListener.onError gets the server's msg.
     */
    private class LoginStatusCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            ResponseBaseBean responseBaseBean = (ResponseBaseBean) response;
            if (responseBaseBean.getCode().equals("0")) {
                Log.d(tag, "listen success");
                loginListener.success();
            } else {
                Log.d(tag, "listen fail");
                loginListener.onError(responseBaseBean.getMsg());
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // "-1000" shows a toast. Any other failure passes the message on to loginListener.
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                loginListener.onError(msg);
            }
        }
    }

    public void bindPhone(String phoneNum, String validate, int type) {
        RequestBindPhoneBean requestBindPhoneBean = new RequestBindPhoneBean();
        requestBindPhoneBean.setPhone_num(phoneNum);
        requestBindPhoneBean.setVerify_code(validate);
        requestBindPhoneBean.setType(type);

        HttpDataFetcher.getInstance().request(disposables, new ValidateCallback(), requestBindPhoneBean, context);
    }

    private class ValidateCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            ResponseBaseBean responseBaseBean = (ResponseBaseBean) response;
            if (responseBaseBean.getCode().equals("0")) {
                Log.d(tag, "ValidataCallBack success");
                validateListener.onValidateSuccess();
            } else {
                Log.d(tag, "ValidataCallBack fail");
                validateListener.onValidateFail();
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Unlike the other callbacks here, "-1000" shows the toast and still falls through to
            // onValidateFail, so every failure reaches validateListener.
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            Log.d(tag, "ValidataCallBack" + "fail");
            Log.d(tag, "code = " + code + "msg = " + msg);
            validateListener.onValidateFail();
        }
    }

    /**
     * Starts the chain whose callbacks read userInfo; the profile fields go into updateProfile
     * unchanged, with the literal arguments 1, -2 and null passed as given.
     */
    public void loadUserInfo() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        UserInfoManager.getInstance().updateProfile(userInfo.getOpenId(), 1, userInfo.getUserId(), userInfo.getHeaderImg(), userInfo.getNickName(), -2, userInfo.getSex(), null, userInfo.getMobile());

        //校验实名认证状态
        RequestRealUserBean realUserBean = new RequestRealUserBean();
        // RealUserCheckType makes the fetcher parse ResponseBaseBean<Boolean>, so the callback
        // receives a Boolean that it unboxes.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new RealUserCallback(), realUserBean, new RealUserCheckType(this).getType(), null, context);
    }

    private class RealUserCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            boolean realUser = (boolean) response;
            userInfo.setUserReal(realUser);
            // The check result also sets the session flag, true only for a real-name user.
            UserInfoManager.getInstance().setSessionValid(realUser);
            if (realUser) {
                //如果是实名用户，需要登录BX平台
                loginBxPlatform();
            } else {
                //不是实名用户就不需要登录BX平台
                saveUserInfo(LoginTelPhonePresenter.this, userInfo);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // A failed check counts as neither real-name nor logged into BX, hides the BX tab and
            // still saves the record.
            Log.d(tag, "code = " + code + "msg = " + msg);
            userInfo.setUserReal(false);
            userInfo.setLoginBXPlatform(false);
            UserInfoManager.getInstance().setBxTabVisible(false);
            saveUserInfo(LoginTelPhonePresenter.this, userInfo);
        }
    }

    /**
     * Platform 4, the city id as user name, and the avatar and nickname from UserInfoManager go
     * into the login request; LoginBxCallback then records the outcome and saves userInfo.
     */
    public final void loginBxPlatform() {
        LoginRequest.Builder builder = new LoginRequest.Builder();
        builder.setPlatform(4)
                .setUserName(UserInfoManager.getInstance().getCityId())
                .setHeaderImg(UserInfoManager.getInstance().getAvatarUrl())
                .setNickName(UserInfoManager.getInstance().getNickName());

        LoginProxy.directLogin(context, builder, new LoginBxCallback(this));
    }

    /**
     * Uses the presenter only for its tag and context. If a stored record exists it gets the new
     * bean and is updated with id 1; otherwise a new record is inserted with the current time as
     * modify date, the openId as user id and login status 1.
     */
    public static void saveUserInfo(LoginTelPhonePresenter presenter, UserInfoBean userInfo) {
        Log.d(presenter.tag, "insert userinfo db");

        UserInfoDao userInfoDao = new UserInfoDao(presenter.context);
        UserInfoResult userInfoResult = userInfoDao.getUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setUserInfoBean(userInfo);
            userInfoDao.updateUserInfo(1, userInfoResult);
        } else {
            UserInfoResult result = new UserInfoResult();
            result.setUserInfoBean(userInfo);
            result.setModifyDate(System.currentTimeMillis());
            result.setUserId(userInfo.getOpenId());
            result.setLoginStatus(1);
            userInfoDao.insertUserInfo(result);
        }
    }

}
