package com.syvotia.task.login.services;

import android.content.Context;

import com.syvotia.task.AccountHttpApi;
import com.syvotia.task.WechatLoginHelper;
import com.syvotia.task.listener.OnLoginListener;
import com.syvotia.task.login.wechat.IWechatCallback;
import com.syvotia.task.model.network.entity.LoginRequest;

/**
 * Login, logout and WeChat binding against the config server.
 */
public class ILoginServiceImpl {

    /**
     * Reported to the listener when WeChat gave no user.
     */
    private static final int CODE_WECHAT_FAILED = -1;

    private static volatile boolean sLogging = false;

    private final Context context;

    public ILoginServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * True from the start of a login until its answer arrives.
     */
    public static boolean isLogging() {
        return sLogging;
    }

    /**
     * Logs in with WeChat: the WeChat user is sent to the server as a platform 1 login. On
     * success the listener gets that user's request, which carries the WeChat identity
     * (openId, unionid, nick name, head image).
     */
    public void login(final OnLoginListener listener) {
        sLogging = true;
        new WechatLoginHelper(context).login(new IWechatCallback() {
            @Override
            public void getUserInfo(final LoginRequest request) {
                loginExtral(request, new OnLoginListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        if (listener != null) {
                            listener.onSuccess(code, request);
                        }
                    }

                    @Override
                    public void onFailed(int code, Object message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onGTokenExpire(int code, Object message) {
                        if (listener != null) {
                            listener.onGTokenExpire(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                sLogging = false;
                if (listener != null) {
                    listener.onFailed(CODE_WECHAT_FAILED, null);
                }
            }
        });
    }

    /**
     * Logs in with a request the caller built.
     */
    public void loginExtral(LoginRequest request, final OnLoginListener listener) {
        sLogging = true;
        AccountHttpApi.login(context, request, new OnLoginListener() {
            @Override
            public void onSuccess(int code, Object data) {
                sLogging = false;
                if (listener != null) {
                    listener.onSuccess(code, data);
                }
            }

            @Override
            public void onFailed(int code, Object message) {
                sLogging = false;
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }

            @Override
            public void onGTokenExpire(int code, Object message) {
                sLogging = false;
                if (listener != null) {
                    listener.onGTokenExpire(code, message);
                }
            }
        });
    }

    public void logout(OnLoginListener listener) {
        AccountHttpApi.logout(context, listener);
    }

    /**
     * Binds the WeChat account in the request to the current account.
     */
    public void bindWechat(LoginRequest request, OnLoginListener listener) {
        AccountHttpApi.bindWechat(context, request, listener);
    }

    /**
     * Asks WeChat for the user first, then binds that WeChat account to the current account.
     */
    public void bindWechat(final OnLoginListener listener) {
        new WechatLoginHelper(context).login(new IWechatCallback() {
            @Override
            public void getUserInfo(LoginRequest request) {
                bindWechat(request, listener);
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed(CODE_WECHAT_FAILED, null);
                }
            }
        });
    }
}
