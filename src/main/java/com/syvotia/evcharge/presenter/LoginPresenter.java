/*
 * Drives four account flows: asking for an SMS code, logging in with phone and code, logging in
 * with a token, and binding a WeChat profile. Each flow builds a request object, stamps it with
 * the current token from UserInfoManager and sends it through HttpDataFetcher. Both login flows
 * end in LoginCallback. It copies the server result into the shared userInfo field,
 * UserInfoManager, shared preferences and the local user table, then either calls loginDirect or
 * only writes the table. Finally it moves the hosting LoginActivity to a migration screen or the
 * main screen. That navigation happens only when setView has been given an object that is also a
 * LoginActivityCallbackListener.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.base.utils.JsonUtils;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.bean.WiteOperatorBean;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestBindWechat;
import com.syvotia.evcharge.http.request.RequestLoginFlash;
import com.syvotia.evcharge.http.request.RequestLoginMobile;
import com.syvotia.evcharge.http.request.RequestLoginVerify;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.http.result.ResultLoginUserInfo;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCheckService;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.LoginActivityCallbackListener;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.fighter.loader.ExtendParamSetter;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LoginPresenter {

    public LoginView view;
    public LoginListener listener;
    public Context context;
    /**
     * Passed unchanged to every HttpDataFetcher call; this class never assigns it, so it holds
     * whatever a caller stored.
     */
    public CompositeDisposable disposables;
    /**
     * Replaced by each bindWechat call and by each successful login response, so it always
     * reflects the most recent of the two.
     */
    public UserInfoBean userInfo;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * Static entry point so callers holding only the presenter can start the message service with
     * a given context.
     */
    public static void startMessageService(LoginPresenter presenter, Context context) {
        presenter.startService(context);
    }

    // 启动消息检查服务
    private void startService(Context context) {
        // The given context is used only to resolve the service class; the presenter's own context
        // is the one that starts it.
        Intent intent = new Intent("evcharge.intent.GET_MESSAGES");
        intent.setClass(context, MessageCheckService.class);
        // From API 26 the platform restricts starting background services, so the foreground
        // variant is used there; the started service then has to call startForeground promptly or
        // the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    // 发送登录验证请求
    public void verifyMobile(String phoneNum) {
        RequestLoginVerify requestLoginVerify = new RequestLoginVerify();
        requestLoginVerify.setToken(UserInfoManager.getInstance().getToken());
        //请求参数
        requestLoginVerify.setMobile(phoneNum);
        //请求返回
        HttpDataFetcher.getInstance().request(disposables, new LoginToastCallback(this), requestLoginVerify, context);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    public void loginMobile(String phoneNum, String vality) {
        RequestLoginMobile requestLoginMobile = new RequestLoginMobile();
        requestLoginMobile.setToken(UserInfoManager.getInstance().getToken());
        //请求参数
        requestLoginMobile.setMobile(phoneNum);
        requestLoginMobile.setVerify_code(vality);

        // Clearing the alert flag here means a response with is_real_user true takes the
        // loginDirect branch in LoginCallback.
        UserInfoManager.getInstance().setChargeAlert(false);
        // 手机号登陆
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new LoginCallback(null), requestLoginMobile,
                new LoginUserInfoType(this).getType(),
                null, context);
    }

    /*******
     * 保存用户数据
     * @param bean
     */
    public void saveUserInfo(UserInfoBean bean) {
        // Arguments are passed by position; the literals and the null fill fixed slots of
        // updateProfile.
        UserInfoManager.getInstance().updateProfile(bean.getOpenId(),
                1, bean.getUserId(), bean.getHeaderImg(),
                bean.getNickName(), -2, bean.getSex(), null, bean.getMobile());

        // The same user_no also goes to UpdateCheck and, below, to ExtendParamSetter as ext5, so
        // all three see the same id.
        com.dalrira.updatecheck.e.UpdateCheck.setUserId(bean.getUser_no());
        /**保存用户性别到shareprefrences**/
        SharedPrefsHelper.getInstance(context).putString("evcharge_send_user_sex",
                String.valueOf(bean.getSex()));

        /**保存用户生日到shareprefrences**/
        SharedPrefsHelper.getInstance(context).putString("evcharge_send_user_birthdat",
               bean.getBirthday());

        /**保存用户手机号到shareprefrences**/
        SharedPrefsHelper.getInstance(context).putString("evcharge_send_user_phone",
                bean.getMobile());

        /**传输user_no参数到userExt5**/
        ExtendParamSetter.setExt5(bean.getUser_no());
        // Runs last, after the preference writes. On the LoginCallback else branch this method is
        // called a second time, and that second call finds the row and updates it.
        saveUserInfoToDb(bean);

    }

    /*****
     * 免密登录
     *
     */
    public void loginFlash(String token) {
        RequestLoginFlash requestLoginFlash = new RequestLoginFlash();
        requestLoginFlash.setToken(UserInfoManager.getInstance().getToken());

        // A null token sends the request without a flash token and sets the alert flag.
        // LoginCallback then only writes the database instead of calling loginDirect, unless
        // DEBUG_SHOW_TAB is set.
        if (token != null) {
            requestLoginFlash.setFlash_token(token);
            UserInfoManager.getInstance().setChargeAlert(false);
        } else {
            UserInfoManager.getInstance().setChargeAlert(true);
        }
        //请求返回
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new LoginCallback(null), requestLoginFlash,
                new LoginUserInfoTypeToken().getType(), null, context);


    }

    /*****
     * 绑定微信
     *
     */
    public void bindWechat(Object object) {
        // A null argument sends nothing and leaves userInfo as it was.
        if (object != null) {
            Gson gson = new Gson();
            // Serialising and re-parsing turns any object whose JSON field names match
            // UserInfoBean into that bean. Fields with no match stay unset.
            String value = gson.toJson(object);
            userInfo = JsonUtils.fromJson(value, UserInfoBean.class);
            RequestBindWechat requestBindWechat = new RequestBindWechat();
            requestBindWechat.setToken(UserInfoManager.getInstance().getToken());
            requestBindWechat.setAge(userInfo.getAge());
            requestBindWechat.setOpen_id(userInfo.getOpenId());
            requestBindWechat.setNick_name(userInfo.getNickName());
            requestBindWechat.setUnion_id(userInfo.getUnionid());
            requestBindWechat.setHead_img(userInfo.getHeaderImg());
            requestBindWechat.setSex(userInfo.getSex());
            requestBindWechat.setPlatform(1);

            //微信绑定
            HttpDataFetcher.getInstance().request(disposables, new LoginResponseCallback(this), requestBindWechat, context);
        }
    }

    /**
     * Both login flows pass null to this constructor, and it ignores its argument. All state lives
     * in the outer presenter.
     */
    private class LoginCallback implements HttpCallback {
        public LoginCallback(LoginUserInfoType loginUserInfoType) {
        }

        @Override
        public void onSuccess(Object data) {
            Log.d("LoginPresent", "login success");
            // The cast depends on the type token given with the request producing a
            // ResultLoginUserInfo.
            ResultLoginUserInfo requestLogin = (ResultLoginUserInfo) data;
            userInfo = new UserInfoBean();
            // A response without a token keeps the token already held by UserInfoManager, so the
            // bean always carries some token.
            if(requestLogin.getToken() != null) {
                userInfo.setAnoToken(requestLogin.getToken());
                UserInfoManager.getInstance().setToken(requestLogin.getToken());
            }else {
                userInfo.setAnoToken(UserInfoManager.getInstance().getToken());
            }
            userInfo.setSex(requestLogin.getSex());
            userInfo.setUserId(requestLogin.getUser_id());
            userInfo.setAge(requestLogin.getAge());
            userInfo.setNickName(requestLogin.getNick_name());
            userInfo.setHeaderImg(requestLogin.getHead_url());
            userInfo.setUser_no(requestLogin.getUser_no());
            userInfo.setMobile(requestLogin.getMobile());
            userInfo.setOpenId(requestLogin.getOpen_id());
            userInfo.setUserReal(requestLogin.getIs_real_user());
            userInfo.setNeed_bind(requestLogin.getNeed_bind());
            // These setters receive the values exactly as written here, including account type
            // from user_no and area code from birthday.
            UserInfoManager.getInstance().setAccountType(requestLogin.getUser_no());
            UserInfoManager.getInstance().setAreaCode(requestLogin.getBirthday());
            UserInfoManager.getInstance().setMobile(requestLogin.getMobile());
            UserInfoManager.getInstance().setSessionValid(requestLogin.getIs_real_user());
            UserInfoManager.getInstance().setWalletCount(requestLogin.getNeed_bind());
            saveUserInfo(userInfo);
            // Stores the login time in epoch milliseconds.
            SharedPrefsHelper.getInstance(context).putLong("evcharge_need_back_login_periods",
                    System.currentTimeMillis());
            // Only a status of 1 stores the login type, the session key taken from operation_code
            // and the operator list. Any other status leaves earlier values in UserInfoManager
            // untouched.
            int loginType = requestLogin.getMigrationInfo().getMigrate_status();
            if (loginType == 1) {
                UserInfoManager.getInstance().setLoginType(loginType);
                UserInfoManager.getInstance().setSessionKey(requestLogin.getMigrationInfo().getOperation_code());
                UserInfoManager.getInstance().setOperators(requestLogin.getMigrationInfo().getWiteOperatorBean());
            }

            // Example: an SMS login by a real user has the alert false, so loginDirect runs. A
            // token-less flash login has the alert true, so only the database write happens.
            // DEBUG_SHOW_TAB forces loginDirect in every case.
            if ((requestLogin.getIs_real_user() && !UserInfoManager.getInstance().isChargeAlert()) || Constants.DEBUG_SHOW_TAB) {
                loginDirect();
            } else {
                saveUserInfoToDb(userInfo);
            }

            // Navigation needs the view to be a LoginActivityCallbackListener; any other non-null
            // view fails this cast.
            if (view != null) {
                LoginActivityCallbackListener callback = (LoginActivityCallbackListener) view;
                // The quick-login flag is reset on both success and failure so a later attempt
                // starts from a cleared state.
                LoginActivity.setQuickLoginReady(callback.activity, false);
                if (LoginActivity.isCodeRequested(callback.activity)) {
                    com.chuanglan.shanyan_sdk.a_2.b().a();
                    com.chuanglan.shanyan_sdk.a_2.b().e();
                }
                // Status 1 with a non-empty operator list opens the migration dialog. Status 1
                // with a null or empty list opens the migration page. Any other status goes
                // straight to the main screen.
                if (requestLogin.getMigrationInfo().getMigrate_status() == 1) {
                    List<WiteOperatorBean> witeOperatorBean = requestLogin.getMigrationInfo().getWiteOperatorBean();
                    if (witeOperatorBean != null && witeOperatorBean.size() != 0) {
                        LoginActivity.openMigrationDialog(callback.activity);
                    } else {
                        LoginActivity.openMigration(callback.activity);
                    }
                } else {
                    Log.d("LoginActivity", "user can not migration");
                    LoginActivity.openMain(callback.activity);
                }
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d("LoginPresent", "code = " + code + "msg = " + msg );
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            if (view != null) {
                LoginActivityCallbackListener callback = (LoginActivityCallbackListener) view;
                LoginActivity.setQuickLoginReady(callback.activity, false);
                if (LoginActivity.isCodeRequested(callback.activity)) {
                    com.chuanglan.shanyan_sdk.a_2.b().m(false);
                }
            }
        }
    }


    //免密登录或者短信登录
    public final void loginDirect() {
        // Returns without a request or any user feedback when no city id is stored; the log text
        // says openid but the check is on the city id.
        if (UserInfoManager.getInstance().getCityId() == null) {
            Log.d("LoginPresent", "openid is null");
            return;
        }
        LoginRequest.Builder login0Build = new LoginRequest.Builder();
        // The platform value here is 4, unlike the 1 sent in bindWechat.
        login0Build.setPlatform(4);
        login0Build.setUserName(UserInfoManager.getInstance().getCityId());
        login0Build.setHeaderImg(UserInfoManager.getInstance().getAvatarUrl());
        login0Build.setNickName(UserInfoManager.getInstance().getNickName());

        // The result is handled by LoginPlatformCallback, which is built with this presenter.
        LoginProxy.directLogin(context, login0Build, new LoginPlatformCallback(this));
    }

    /**
     * Keeps a single user record. An existing row gets the new bean through updateUserInfo(1, …)
     * and keeps its old modify date. With no row, a new one is inserted with the current time, the
     * open id as user id and login status 1.
     */
    public final void saveUserInfoToDb(UserInfoBean bean) {
        /**存入数据库**/
        Log.d("LoginPresent", "insert userinfo db");
        UserInfoDao dao = new UserInfoDao(context);
        UserInfoResult result = dao.getUserInfo();
        if (result != null) {
            result.setUserInfoBean(bean);
            dao.updateUserInfo(1, result);
        } else {
            UserInfoResult result1 = new UserInfoResult();
            result1.setUserInfoBean(bean);
            result1.setModifyDate(System.currentTimeMillis());
            result1.setUserId(bean.getOpenId());
            result1.setLoginStatus(1);

            dao.insertUserInfo(result1);
        }
    }

    /**
     * Empty marker type; the presenter calls nothing on it.
     */
    public interface LoginListener {
    }

    /**
     * Empty marker type; LoginCallback casts the stored value to LoginActivityCallbackListener to
     * reach the activity.
     */
    public interface LoginView {
    }
}
