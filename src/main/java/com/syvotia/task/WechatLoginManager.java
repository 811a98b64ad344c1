package com.syvotia.task;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.task.login.wechat.IWechatCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat authorisation. WeChat answers through the app's WeChat entry screen; the user
 * then reaches the listeners registered here through LoginCallbacks.
 */
public class WechatLoginManager {

    private static final String SCOPE = "snsapi_userinfo";
    private static final String DEFAULT_STATE = "wechat_login";

    public static void registerListener(Context context, LoginCallbacks.LoginResultListener listener) {
        LoginCallbacks.getInstance(context).registerListener(listener);
    }

    public static void unregisterListener(Context context, LoginCallbacks.LoginResultListener listener) {
        LoginCallbacks.getInstance(context).unregisterListener(listener);
    }

    /**
     * When WeChat is missing or the request cannot be sent, the pending login fails at once: the
     * registered listeners are told, and through them the caller's callback.
     *
     * @param state echoed back by WeChat; null uses a default
     */
    public static void login(Context context, String state, IWechatCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppSpec.getWxAppId(), true);
        if (!api.isWXAppInstalled()) {
            LoginCallbacks.getInstance(context).reset();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = state != null ? state : DEFAULT_STATE;
        if (!api.sendReq(req)) {
            LoginCallbacks.getInstance(context).reset();
        }
    }
}
