/*
 * Sends the account requests for login, logout and WeChat binding to the server. Each method
 * builds a map holding the app id and, when the stored LoginInfo has a positive account id, that
 * id; it serializes the map with fastjson and posts it through ConfigManager.post. The response
 * callback updates the token and account id kept by ConfigManager and reports the result to the
 * OnLoginListener when one is given. Login hands its database writes to a background executor, so
 * the listener can fire before the stored rows change; LoginDbWriteTask broadcasts
 * LOGIN_SUCC_ACTION once they have been written.
 */
package com.syvotia.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.report.BReport;
import com.syvotia.task.common.TaskConfigModule;
import com.syvotia.task.listener.OnLoginListener;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.task.model.network.URLConstants;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.syvotia.task.model.network.entity.LoginResponse;
import com.syvotia.task.util.AppExecutors;
import com.syvotia.task.util.WechatBindUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AccountHttpApi {
    public static final String TAG = "HttpSynRequest";

    public static final String ACCOUNT_DATA_KEY = "account_data";
    public static final String TASK_DATA_KEY = "task_data";
    public static final String SIGN_DATA_KEY = "sign_data";

    public static void login(final Context context, final LoginRequest request, final OnLoginListener loginListener) {
        //账户信息
        //获取当前参数
        LoginInfo loginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        //账号id

        int accountId = loginInfo != null ? loginInfo.getAccountId() : -1;
        //账户数据
        Map<String, Object> accountMap = new HashMap<>();
        accountMap.put("appId", AppSpec.getAppId());

        // When TaskContextHolder.isStateReady is true, the request's userName is sent as username.
        // Otherwise, a WeChat login (platform 1) sends the openId as both username and openId, and
        // any other platform sends userName, plus openId only when it is non-empty.
        if (TaskContextHolder.isStateReady()) {
            accountMap.put("username", request.getUserName());
            if (!TextUtils.isEmpty(request.getOpenId())) {
                accountMap.put("openId", request.getOpenId());
            }
        } else {
            boolean isWechatLogin = (request.getPlatform() == 1);
            if (isWechatLogin) {
                accountMap.put("username", request.getOpenId());
                accountMap.put("openId", request.getOpenId());
            } else {
                accountMap.put("username", request.getUserName());
                if (!TextUtils.isEmpty(request.getOpenId())) {
                    accountMap.put("openId", request.getOpenId());
                }
            }
        }

        accountMap.put("platform", request.getPlatform());
        accountMap.put("headerImg", request.getHeaderImg());
        accountMap.put("nickName", request.getNickName());
        accountMap.put("address", request.getAddress());
        // The -1 from a missing LoginInfo and a stored zero are both left out, so the server
        // receives no accountId in those cases.
        if (accountId > 0) {
            accountMap.put("accountId", accountId);
        }

        // The stored token is emptied before posting, so a failed login leaves no earlier token in
        // ConfigManager.
        ConfigManager.setToken(context, "");
        String params = JSON.toJSONString(accountMap);

        ConfigManager.post(context, URLConstants.URL_API_LOGIN, params, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {

                Gson gson = new GsonBuilder().create();
                Type t = new TypeToken<LoginResponse>() {
                }.getType();
                // Gson deserializes the data element; the TypeToken resolves to the LoginResponse
                // class.
                final LoginResponse response = gson.fromJson(data, t);
                // The account id and token are saved before the listener runs, so requests made
                // from onSuccess already carry them.
                ConfigManager.setAccountId(context, response.getAccountId());
                ConfigManager.setToken(context, response.getToken());
                ConfigManager.setVisitor(0);
                // Rows are written on the disk IO executor, so this callback does not wait for
                // them and the listener below may run first.
                LoginDbWriteTask loginDbWriteTask = new LoginDbWriteTask(request, response, response);
                AppExecutors.diskIO().execute(loginDbWriteTask);

                // Only a new account (isNew equal to 1) is reported, under the key
                // main_login_success_newuser.
                if (1 == response.getIsNew()) {
                    BReport.get().onEvent(context, 0, MainEventKeys.LOGIN_SUCCESS_EVENT + "_newuser");
                }

                if (loginListener != null) {
                    loginListener.onSuccess(0, response);
                }
            }

            @Override
            public void onError(ApiException e) {

                // Both failure paths pass on the code and the message. Nothing is restored, so the
                // token stays empty after a failed login.
                if (loginListener != null) {
                    loginListener.onFailed(e.getCode(), e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (loginListener != null) {
                    loginListener.onFailed(code, msg);
                }
            }
        });
    }


    public static void logout(final Context context, final OnLoginListener loginListener) {
        LoginInfo loginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        int accountId = loginInfo != null ? loginInfo.getAccountId() : -1;

        Map<String, Object> accountMap = new HashMap<>();
        accountMap.put("appId", AppSpec.getAppId());

        if (accountId > 0) {
            accountMap.put("accountId", accountId);
        }

        String params = JSON.toJSONString(accountMap);

        ConfigManager.post(context, URLConstants.URL_API_LOGOUT, params, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {

                // Local state is cleared only after the server accepts the logout: the account id
                // becomes -1, the token is emptied, LoginInfoDao.loginOut runs and the task
                // configs are removed.
                ConfigManager.setAccountId(context, -1);
                ConfigManager.setToken(context, "");

                LoginInfoDao.loginOut(context);

                //清除task相关数据
                TaskConfigModule.cleanTaskConfigs(context);

                if (loginListener != null) {
                    loginListener.onSuccess(0, null);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (loginListener != null) {
                    // Logout failures report only the code; the message is passed as null, and
                    // local login state is kept.
                    loginListener.onFailed(e.getCode(), null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (loginListener != null) {
                    loginListener.onFailed(code, null);
                }
            }
        });
    }

    public static void bindWechat(final Context context, LoginRequest request, final OnLoginListener loginListener) {
        // The bind is marked as begun before the request, so each callback below can close it with
        // finishWechatBind.
        WechatBindUtil.getInstance(context).beginWechatBind();
        LoginInfo loginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        int accountId = loginInfo != null ? loginInfo.getAccountId() : -1;

        Map<String, Object> accountMap = new HashMap<>();
        accountMap.put("appId", AppSpec.getAppId());
        // Apart from the app id and the account id, only the request's openId is sent.
        accountMap.put("openId", request.getOpenId());

        if (accountId > 0) {
            accountMap.put("accountId", accountId);
        }

        String params = JSON.toJSONString(accountMap);

        ConfigManager.post(context, URLConstants.URL_API_WECHAT_BIND, params, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                // The listener is told before finishWechatBind(true) runs.
                if (loginListener != null) {
                    loginListener.onSuccess(0, null);
                }
                if (data != null) {
                    BindLog.log("wechatBind = " + data.toString());
                }

                //绑定微信成功
                WechatBindUtil.getInstance(context).finishWechatBind(true);
            }

            @Override
            public void onError(ApiException e) {
                if (loginListener != null) {
                    loginListener.onFailed(e.getCode(), e.getMessage());
                }
                WechatBindUtil.getInstance(context).finishWechatBind(false);
            }

            @Override
            public void onFail(int code, String msg) {
                BindLog.log("wechatBind onFail = " + code + ", " + msg);
                if (loginListener != null) {
                    // A code of 0 counts as success here: the listener gets onSuccess and the bind
                    // is finished with true. Any other code reports a failure and finishes the
                    // bind with false.
                    if (code == 0) {
                        loginListener.onSuccess(0, null);
                    } else {
                        loginListener.onFailed(code, msg);
                    }

                }
                WechatBindUtil.getInstance(context).finishWechatBind(code == 0);
            }
        });
    }
}
