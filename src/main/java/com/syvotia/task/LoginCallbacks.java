/*
 * Runs the WeChat code exchange on one background thread. A first request trades the auth code for
 * an access token and openid, a second reads the user profile, and results are posted to the main
 * thread. Listeners live in one list on the single instance: they get onUserInfo on success and
 * onFailed, through reset, on any error. The per-call Callback gets a LoginResult or the thrown
 * exception. A WeChat error body counts as a completed exchange, so the callback's onSuccess then
 * carries the nonzero errcode.
 */
package com.syvotia.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Finishes a WeChat login: exchanges the auth code for an access token, reads the user with it
 * and hands the user to the registered listeners. Callbacks and listeners run on the main thread.
 */
public class LoginCallbacks {

    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Result of the code exchange.
     */
    public interface Callback {
        /**
         * Code 0 when the user was read; otherwise WeChat's error code and message.
         */
        void onSuccess(LoginResult result);

        /**
         * The exchange did not complete, for example without network.
         */
        void onFailure(Throwable t);
    }

    /**
     * Waits for the user of a pending WeChat login.
     */
    public interface LoginResultListener {
        void onUserInfo(WechatUserMsg userMsg);

        void onFailed();
    }

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile LoginCallbacks instance;

    /**
     * Copy-on-write lets the main thread loop over listeners while others register or unregister,
     * including a listener that removes itself from inside its own callback.
     */
    private final List<LoginResultListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One thread, so concurrent loginWithWx calls run one after another in the order they were
     * made.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    private LoginCallbacks() {
    }

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static LoginCallbacks getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginCallbacks.class) {
                if (instance == null) {
                    instance = new LoginCallbacks();
                }
            }
        }
        return instance;
    }

    void registerListener(LoginResultListener listener) {
        // A listener already in the list is not added again, so it hears each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void unregisterListener(LoginResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ends the pending login without a user: every listener is told it failed.
     */
    public void reset() {
        // The list is not cleared, so listeners stay registered for later logins until they
        // unregister.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginResultListener listener : listeners) {
                    listener.onFailed();
                }
            }
        });
    }

    public void loginWithWx(final String appId, final String secret, final String authCode, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The secret and code are sent as query parameters of a GET request.
                    HttpUrl tokenUrl = HttpUrl.get(ACCESS_TOKEN_URL).newBuilder()
                            .addQueryParameter("appid", appId)
                            .addQueryParameter("secret", secret)
                            .addQueryParameter("code", authCode)
                            .addQueryParameter("grant_type", "authorization_code")
                            .build();
                    JsonObject token = getJson(tokenUrl);
                    // WeChat reports errors as a JSON body with errcode, so a successful HTTP
                    // answer can still be a failure.
                    if (token.has("errcode")) {
                        deliverError(token, callback);
                        return;
                    }
                    String accessToken = getString(token, "access_token");
                    String openId = getString(token, "openid");
                    HttpUrl userUrl = HttpUrl.get(USER_INFO_URL).newBuilder()
                            .addQueryParameter("access_token", accessToken)
                            .addQueryParameter("openid", openId)
                            .build();
                    JsonObject user = getJson(userUrl);
                    if (user.has("errcode")) {
                        deliverError(user, callback);
                        return;
                    }
                    final WechatUserMsg userMsg = new WechatUserMsg();
                    userMsg.openId = openId;
                    // A unionid key in the profile wins, and the token's is used only when the
                    // profile lacks the key. With neither present, unionId is null and userUid
                    // falls back to openId.
                    userMsg.unionId = user.has("unionid") ? getString(user, "unionid") : getString(token, "unionid");
                    userMsg.userUid = userMsg.unionId != null ? userMsg.unionId : openId;
                    userMsg.userNickName = getString(user, "nickname");
                    userMsg.userHeadUrl = getString(user, "headimgurl");
                    // A missing sex field reads as 0.
                    userMsg.userSex = user.has("sex") ? user.get("sex").getAsInt() : 0;
                    // In this single main-thread task, listeners see the user before the
                    // callback's onSuccess with code 0.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (LoginResultListener listener : listeners) {
                                listener.onUserInfo(userMsg);
                            }
                            if (callback != null) {
                                callback.onSuccess(new LoginResult(0, null));
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception ends here, whether from the network, a non-2xx status, JSON
                    // parsing or a non-numeric field. Listeners' onFailed is posted first, and the
                    // callback's onFailure is posted after it.
                    reset();
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            }
        });
    }

    private void deliverError(JsonObject error, final Callback callback) {
        // errmsg may be absent, giving a null message.
        final LoginResult result = new LoginResult(error.get("errcode").getAsInt(), getString(error, "errmsg"));
        // Posted before the callback, so listeners hear onFailed before the callback receives the
        // error result.
        reset();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private JsonObject getJson(HttpUrl url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException; a 500 answer, for
            // example, reads "HTTP 500".
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // A body that is not a JSON object also throws, and loginWithWx catches it.
            return JsonParser.parseString(body.string()).getAsJsonObject();
        }
    }

    private static String getString(JsonObject object, String name) {
        // Absent keys and JSON null both give null; an object or array value makes getAsString
        // throw.
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
