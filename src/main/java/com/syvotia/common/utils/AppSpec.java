package com.syvotia.common.utils;

import android.text.TextUtils;

import com.syvotia.mvvmcomponent.BuildConfig;
import com.syvotia.wrapper.constants.AppKeys;

/**
 * The app's identity towards its backends and third-party SDKs. appId, appKey and the QDAS key
 * can be set at start (BKManagerSdk.init); the others are fixed for this build. An empty id means
 * the service is not configured for this app.
 */
public class AppSpec {

    /**
     * Business-line id; 0 until set.
     */
    private static int sAppId;
    private static String sAppKey = AppKeys.APP_KEY;
    private static String sQdasAppKey = "";

    /**
     * The distribution channel is the build flavor.
     */
    private static final String APP_CHANNEL = BuildConfig.FLAVOR;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_SECRET_ID = "YOUR_WECHAT_SECRET";
    private static final String UMENG_APP_KEY = "";
    private static final String PUSH_APP_ID = "";
    private static final String UPDATE_APP_ID = "com.renledor.evc";
    private static final String UPDATE_APP_KEY = "";
    private static final String SPLASH_AD_ID = "";
    private static final String MAIN_INTER_AD_ID = "";
    private static final String MAIN_TAB_INTER_AD_ID = "";

    /**
     * A value that is not a number leaves the id unchanged.
     */
    public static void setAppId(String appId) {
        try {
            sAppId = Integer.parseInt(appId.trim());
        } catch (Exception e) {
            BLog.e("AppSpec", "setAppId: not a number: " + appId);
        }
    }

    public static int getAppId() {
        return sAppId;
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static void setQdasAppKey(String qdasAppKey) {
        sQdasAppKey = qdasAppKey;
    }

    public static String getQDASAppKey() {
        return sQdasAppKey;
    }

    public static String getAppChannel() {
        return APP_CHANNEL;
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static String getWxSecretId() {
        return WX_SECRET_ID;
    }

    public static String getUMengAppKey() {
        return UMENG_APP_KEY;
    }

    /**
     * Umeng reporting is used only when this build has a Umeng key.
     */
    public static boolean useUMengReport() {
        return !TextUtils.isEmpty(getUMengAppKey());
    }

    public static String getPushAppId() {
        return PUSH_APP_ID;
    }

    public static String getUpdateAppId() {
        return UPDATE_APP_ID;
    }

    public static String getUpdateAppKey() {
        return UPDATE_APP_KEY;
    }

    public static String getSplashAdId() {
        return SPLASH_AD_ID;
    }

    public static String getMainInterAdId() {
        return MAIN_INTER_AD_ID;
    }

    public static String getMainTabInterAdId() {
        return MAIN_TAB_INTER_AD_ID;
    }
}
