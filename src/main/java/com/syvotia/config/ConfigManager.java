/*
 * Sends encrypted configuration requests to the module-strategy service and keeps the login token,
 * visitor flag and account id cached in memory and persisted in the key-value store. post() adds
 * appId and v query parameters to the URL, wraps and AES-encrypts the body, then posts it with
 * caching turned off. The raw response goes to ResponseParseCallback, which hands it to parseJson
 * for decryption. parseJson then reports to the caller's ResponseCallback through onSuccess,
 * onFail or onError. Module lookups go through ModuleConfigCallback, which also saves the returned
 * module data.
 */
package com.syvotia.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.services.LoginReport;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.config.appmodule.AppModuleRequestBean;
import com.syvotia.config.constant.ConfigData;
import com.syvotia.config.crypto.AesUtils;
import com.syvotia.config.exception.ExceptionHandler;
import com.syvotia.config.request.CommonRequestBody;
import com.syvotia.config.response.ResponseBean;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.cache.model.CacheMode;
import com.syvotia.http.exception.ApiException;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.wrapper.BKManagerSdk;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

@Keep
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    public static final String TEST_BASE_URL = "https://test-mservice.example";
    public static final String BASE_URL = "https://mservice.example";
    public static final String REQUEST_API = "/msapi/v1/module-strategy";
    /**
     * Both URLs start on the production host; the static block below may switch them to a test or
     * custom server before any caller reads them.
     */
    public static String REQUEST_BASE_URL = BASE_URL;
    public static String REQUEST_URL = REQUEST_BASE_URL + REQUEST_API;

    static {
        // A non-empty custom server URL beats the fixed test host, but it is only considered when
        // test-server mode is on.
        if (CommonUtils.requestTestServer()) {
            REQUEST_BASE_URL = TEST_BASE_URL;
            String testServerUrl = CommonUtils.getCustomServerUrl();
            if (!TextUtils.isEmpty(testServerUrl)) {
                REQUEST_BASE_URL = testServerUrl;
            }
        }
        // Recomputed because the initializer above ran before the base URL was switched, so
        // REQUEST_URL would otherwise still carry the production host.
        REQUEST_URL = REQUEST_BASE_URL + REQUEST_API;
    }

    /**
     * In-memory copies of stored values: a null TOKEN or an ACCOUNT_ID of -1 means the value has
     * not been loaded from the store yet.
     */
    private static String TOKEN;
    private static int VISITOR;
    private static int ACCOUNT_ID = -1;

    /**
     * Only for response codes 110005 and 110006, and only outside isIBKMode, sends a login report
     * using the current login's openId.
     */
    private static void dealTokenError(Context context, int code) {
        if (110006 == code || 110005 == code) {
            if (!BKManagerSdk.isIBKMode()) {
                LoginReport.loginReport(context, LoginInfoDao.getCurrentLoginInfo(context).getOpenId(), true);
            }
        }
    }

    /**
     * 配置更新回调
     */
    public interface ConfigUpdateListener {
        void onConfigUpdateChanged(Context context, JsonElement jsonElement);
    }

    /**
     * 响应回调
     */
    public interface ResponseCallback {
        void onSuccess(JsonElement jsonElement);

        void onFail(int errorCode, String errorMsg);

        void onError(ApiException apiException);
    }

    /**
     * Appends appId and apiVersion as query parameters, so REQUEST_URL becomes the module-strategy
     * URL followed by ?appId=…&v=…. On any parse failure it returns an empty string, which post()
     * takes as a reason to stop.
     */
    @NotNull
    private static String builderUrl(Context context, String url) {
        String urlAndParam = "";
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("appId", String.valueOf(AppSpec.getAppId()));
            builder.appendQueryParameter("v", ConfigData.apiVersion);
            Uri build = builder.build();
            urlAndParam = build.toString();
            BLog.d(TAG, "post: urlAndParam=" + urlAndParam);
        } catch (Throwable throwable) {
            BLog.e(TAG, "builderUrl: ", throwable);
        }
        return urlAndParam;
    }

    /**
     * Wraps the caller's body in CommonRequestBody, serializes it with Gson, AES-encrypts it with
     * ConfigData.AES_KEY and sends the ciphertext as UTF-8 bytes. It returns null if encryption or
     * encoding throws.
     */
    private static RequestBody getRequestBody(Context context, String body) {
        CommonRequestBody commonRequestBody = CommonRequestBody.create(context, body);
        String bodyJson = new Gson().toJson(commonRequestBody);
        BLog.d(TAG, "getRequestBody bodyJson: " + bodyJson);
        RequestBody requestBody = null;
        try {
            String aesBody = AesUtils.encrypt(bodyJson, ConfigData.AES_KEY);
            byte[] bodyByte = aesBody.getBytes("UTF-8");
            BLog.d(TAG, "getRequestBody bodyJson: aesBody=" + aesBody);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), bodyByte);
        } catch (Exception e) {
            BLog.e(TAG, "getRequestBody: ", e);
        }
        return requestBody;
    }

    /**
     * The response string is encrypted with the same key as the request. A decrypted code of 0
     * with real data goes to onSuccess. Code 0 with null or JSON-null data goes to onFail(0, "data
     * is empty"). Any other code goes to onFail, then to the token check and the shared exception
     * handler.
     */
    static JsonElement parseJson(final Context context, String jsonStr, ResponseCallback callback) {
        JsonElement data = null;
        try {
            String decodeStr = AesUtils.decrypt(jsonStr, ConfigData.AES_KEY);
            BLog.d(TAG, "parseJson: decodeStr=" + decodeStr);
            Gson gson = new Gson();
            ResponseBean responseBean = gson.fromJson(decodeStr, ResponseBean.class);
            int code = responseBean.getCode();
            String msg = responseBean.getMsg();
            BLog.d(TAG, "parseJson: code=" + code + " msg=" + msg);
            if (code == 0) {
                data = responseBean.getData();
                if (data == null || data.isJsonNull()) {
                    callback.onFail(code, "data is empty");
                } else {
                    callback.onSuccess(data);
                }
            } else {
                callback.onFail(code, msg);
                dealTokenError(context, code);
                ExceptionHandler.handleException(null, code, null);
            }
        } catch (Throwable throwable) {
            BLog.e(TAG, "parseJson: ", throwable);
            callback.onError(new ApiException(throwable, 1000));
        }
        return null;
    }

    /**
     * A null callback makes the call a no-op, so ResponseParseCallback can rely on a non-null
     * callback.
     */
    public static void post(final Context context, final String url, String body, ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        BLog.i(TAG, "post: url=" + url);
        // Missing context, URL or body is reported synchronously as onFail with code 100, and no
        // request is sent.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(body)) {
            callback.onFail(100, "request parameter has empty");
            return;
        }
        String urlAndParam = builderUrl(context, url);
        if (TextUtils.isEmpty(urlAndParam)) {
            BLog.e(TAG, "post: urlAndParam is null, return url=" + url);
            return;
        }
        RequestBody requestBody = getRequestBody(context, body);
        if (requestBody == null) {
            BLog.e(TAG, "post: requestBody is null, return");
            return;
        }
        // NO_CACHE makes every call reach the server, so each response is freshly decrypted by
        // parseJson.
        EasyHttp.post(urlAndParam).requestBody(requestBody).cacheMode(CacheMode.NO_CACHE)
                .execute(new ResponseParseCallback(callback, context));
    }

    /**
     * Builds the request for one module id and posts it to REQUEST_URL. The response passes
     * through ModuleConfigCallback, which saves the module's data before the caller sees it.
     */
    public static void getModuleConfig(Context context, @ConfigData.ModuleId int moduleId, ResponseCallback callback) {
        BLog.w(TAG, "moduleConfig = " + moduleId);
        String bean = AppModuleRequestBean.create(context, moduleId);
        post(context, REQUEST_URL, bean, new ModuleConfigCallback(moduleId, context, callback));
    }

    /**
     * get module config
     */
    @Deprecated
    public static void getModuleConfig(Context context, String url, @ConfigData.ModuleId int moduleStrategyIDs, ResponseCallback callback) {
        // Unlike the overload above, the callback is not wrapped, so nothing is saved through
        // AppModuleManager and the caller gets the raw data element.
        String requestBean = AppModuleRequestBean.create(context, moduleStrategyIDs);
        post(context, url, requestBean, callback);
    }

    /**
     * Loads from the store once, with an empty string when nothing is stored, then serves the
     * cached value.
     */
    public static String getToken(Context context) {
        if (TOKEN == null) {
            TOKEN = MmkvStore.getInstance().getMmkv().decodeString("base_config_token", "");
        }
        return TOKEN;
    }

    public static void setToken(Context context, String token) {
        TOKEN = token;
        MmkvStore.getInstance().getMmkv().encode("base_config_token", token);
    }

    /**
     * Reads the store on every call and returns 1 when no value has been saved.
     */
    public static int isVisitor() {
        return MmkvStore.getInstance().getMmkv().decodeInt("base_config_visitor", 1);
    }

    public static void setVisitor(int visitor) {
        VISITOR = visitor;
        MmkvStore.getInstance().getMmkv().encode("base_config_visitor", visitor);
    }

    /**
     * While the cached value is -1 the store is read again on each call, so storing -1 through
     * setAccountId keeps forcing reloads.
     */
    public static int getAccountId(Context context) {
        if (ACCOUNT_ID == -1) {
            ACCOUNT_ID = MmkvStore.getInstance().getMmkv().decodeInt("base_account_id");
        }
        return ACCOUNT_ID;
    }

    public static void setAccountId(Context context, int accountId) {
        ACCOUNT_ID = accountId;
        MmkvStore.getInstance().getMmkv().encode("base_account_id", accountId);
    }
}
