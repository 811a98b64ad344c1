/*
 * Runs a WeChat login and turns the returned user data into a LoginRequest. The constructor
 * creates the WeChat API and registers it with the app's WeChat id. login registers
 * wxLoginListener with WechatLoginManager, keeps the callback and starts the login. The listener
 * passes either a filled request or a failure to that callback and then unregisters itself through
 * release.
 */
package com.syvotia.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.task.login.wechat.IWechatCallback;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLoginHelper {

    public static final String TAG = "WechatHelper";
    public Context context;
    public IWechatCallback callback;

    public IWXAPI wxApi;

    public LoginCallbacks.LoginResultListener wxLoginListener = new LoginCallbacks.LoginResultListener() {

        @Override
        public void onUserInfo(WechatUserMsg userMsg) {

            BLog.e(TAG, "userMsg.userUid " + userMsg.userUid);
            BLog.e(TAG, "userMsg.userHeadUrl " + userMsg.userHeadUrl);
            BLog.e(TAG, "userMsg.userNickName " + userMsg.userNickName);
            BLog.e(TAG, "userMsg wx " + userMsg.openId);
            BLog.e(TAG, "userMsg wx " + userMsg.unionId);
            if (callback != null) {

                LoginRequest request = new LoginRequest();
                request.setAddress("");
                request.setNickName(sanitizeNickName(userMsg.userNickName));
                request.setSex(userMsg.userSex);
                request.setOpenId(userMsg.openId);
                // Platform 1 is the value that AccountHttpApi.login treats as WeChat; it then uses
                // the openId as the username when the state is not ready.
                request.setPlatform(1);
                request.setConstellation(0);
                request.setAge(-1);
                request.setHeaderImg(userMsg.userHeadUrl);
                // The openId is also used as the token.
                request.setToken(userMsg.openId);
                request.setUnionid(userMsg.unionId);

                callback.getUserInfo(request);
                release();
            }

        }

        @Override
        public void onFailed() {

            callback.onFailed();
            release();
        }
    };

    public WechatLoginHelper(@NonNull Context context) {

        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(this.context, AppSpec.getWxAppId(), true);
        wxApi.registerApp(AppSpec.getWxAppId());

    }

    /**
     * An empty or null name becomes the literal string null. Otherwise every percent sign is
     * removed, and a name made only of percent signs becomes x. Examples: 50%off gives 50off, and
     * %% gives x.
     */
    private String sanitizeNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return "null";
        }

        String sanitizedNickName = nickName.replaceAll("%", "");
        if (TextUtils.isEmpty(sanitizedNickName)) {
            sanitizedNickName = "x";
        }
        return sanitizedNickName;
    }

    public void release() {

        if (wxLoginListener != null) {

            WechatLoginManager.unregisterListener(context, wxLoginListener);
        }
    }


    public void login(@NonNull IWechatCallback callback) {

        // The listener is registered before the login starts, so a quick result is not missed.
        WechatLoginManager.registerListener(context, wxLoginListener);
        this.callback = callback;
        WechatLoginManager.login(context, null, callback);
    }


}
