/*
 * Fetches the app's module configuration from the server, applies it to local stores and SDK
 * parameters, and serves it back from a cache. loadConfig always fetches. loadConfigIfStale
 * fetches only when the last save is older than the reload interval or the stored API version
 * differs from ConfigData.apiVersion. A fetch goes through ModuleConfigCallback, which parses and
 * applies the response and saves it under CONFIG_DATA_KEY. That callback is wrapped by
 * ConfigSaveCallback, which records the version and timestamp, or runs an optional onDone on
 * failure. The static savedConfigVersion is shared with those callbacks.
 */
package com.syvotia.config.appmodule;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.common.utils.FileUtil;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.constant.ConfigData;
import com.syvotia.config.request.DeviceBean;
import com.syvotia.report.parameter.ReportBean;
import com.fighter.loader.ExtendParamSetter;
import com.fighter.loader.ReaperAdSDK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求服务端模块业务配置信息管理类
 *
 */
public class AppModuleManager {

    private static final String TAG = "AppModuleManager";

    /**
     * Key under which ModuleConfigCallback stores the raw response JSON and from which
     * readCachedConfig reads it back.
     */
    public static final String CONFIG_DATA_KEY = "config_data";
    /**
     * Per-module entries are stored under this prefix plus the id, e.g. module 3 becomes
     * "config_data_module_3".
     */
    public static final String MODULE_CONFIG_KEY_PREFIX = "config_data_module_";

    public static final String TIMESTAMP_KEY = "base_config_data_timestamp";

    /**
     * 5 * 60 * 1000 = 300,000 ms; the 24-hour value below is 24 * 60 * 60 * 1000 = 86,400,000 ms,
     * which still fits in an int before widening to long.
     */
    private static final long SHORT_RELOAD_INTERVAL = 1 * 5 * 60 * 1000; //测试服务器5min
    private static final long DEFAULT_RELOAD_INTERVAL = 24 * 60 * 60 * 1000; //正式服务器24h
    /**
     * Chosen once when the class loads; loadConfigIfStale lets a non-zero
     * CommonUtils.getRequesetInterval() replace it on each call.
     */
    private static final long reloadInterval = CommonUtils
            .requestTestServer() ? SHORT_RELOAD_INTERVAL : DEFAULT_RELOAD_INTERVAL;
    /**
     * In-memory copy of the parsed cached response; only readCachedConfig assigns it, so once set
     * it is returned as is on later calls.
     */
    private static AppModuleResponseBean cachedConfig;
    /**
     * Last stored API version, or "-1" when none has been recorded; refreshed from MMKV by
     * loadConfigIfStale and read and updated by ConfigSaveCallback.
     */
    static String savedConfigVersion = "-1";

    public interface AppModuleCallback {

        void onSuccess(AppModuleResponseBean appModuleRespBean);

        void onFail(int code);
    }

    /**
     * Pushes the response's cmConfig to ReaperAdSDK and its plan and group ids to
     * ExtendParamSetter ext3 and ext4, skipping each value that is null or empty so earlier
     * settings stay in place.
     */
    static void applyExtConfig(Context context,
            AppModuleResponseBean appModuleResponseBean) {
        if (appModuleResponseBean == null) {
            return;
        }
        String cmConfig = appModuleResponseBean.getCmConfig();
        if (!TextUtils.isEmpty(cmConfig)) {
            ReaperAdSDK.updateReaperConfigData(context, cmConfig);
        }
        String groupId = appModuleResponseBean.getGroupId();
        if (!TextUtils.isEmpty(groupId)) {
            BLog.d(TAG, "getConfigFromService onSuccess groupId = " + groupId);
            ExtendParamSetter.setExt4(groupId);
        }
        String planId = appModuleResponseBean.getPlanId();
        if (!TextUtils.isEmpty(planId)) {
            BLog.d(TAG, "getConfigFromService onSuccess planId = " + planId);
            ExtendParamSetter.setExt3(planId);
        }
    }

    /**
     * Always requests the full configuration (module id 0); ModuleConfigCallback parses and
     * applies the response before handing it to callback.
     */
    private static void fetchRemoteConfig(Context context, AppModuleCallback callback) {
        ConfigManager.getModuleConfig(context, 0, new ModuleConfigCallback(callback, context));
    }

    /**
     * Persists response fields in MMKV and the device and report beans; city is written only when
     * non-empty, while the new-user, check-login, group and plan values are written whatever they
     * hold.
     */
    static void applyConfig(Context context,
            AppModuleResponseBean appModuleResponseBean) {
        if (appModuleResponseBean == null) {
            return;
        }
        saveCity(appModuleResponseBean, context);
        saveNewUserFlag(appModuleResponseBean, context);
        saveCheckLogin(appModuleResponseBean, context);
        saveGroupId(appModuleResponseBean);
        savePlanId(appModuleResponseBean);
    }

    /**
     * Passes no onDone, and ConfigSaveCallback reports failure only through onDone, so callback
     * here hears only of success.
     */
    public static void loadConfig(Context context, AppModuleCallback callback) {
        fetchThenNotify(context, callback, null);
    }

    private static void saveCity(AppModuleResponseBean responseBean, Context context) {
        String city = responseBean.getCity();
        if (!TextUtils.isEmpty(city)) {
            BLog.d(TAG, "saveCity city=" + city);
            MmkvStore.getInstance().getMmkv().encode("base_config_city", city);
            DeviceBean.getInstance(context).setCity(city);
            ReportBean.getInstance(context).setCity(city);
        }
    }

    /**
     * Decides between a network fetch and an answer from the cache. Example: on a test server with
     * no override, a last save at 1,000,000 and now at 1,300,001 give 300,001 > 300,000, so it
     * reloads. A missing save time defaults to 0, so a first run always reloads.
     */
    public static void loadConfigIfStale(
            Context context, AppModuleCallback callback) {
        if (context == null) {
            return;
        }
        boolean needReload = false;
        long now = System.currentTimeMillis();
        long lastSaveTime = MmkvStore.getInstance().getMmkv().decodeLong("base_config_save_time", 0L);
        // Refreshed here so ConfigSaveCallback sees the stored value, "-1" when none, during the
        // fetch started below.
        savedConfigVersion = MmkvStore.getInstance().getMmkv().decodeString("base_config_version", "-1");
        long inteval = reloadInterval;
        if (CommonUtils.getRequesetInterval() != 0) {
            inteval = CommonUtils.getRequesetInterval();
        }
        if (now - lastSaveTime > inteval) {
            needReload = true;
        }

        // The saved config version differs from the current one: always reload.
        if (!savedConfigVersion.equals(ConfigData.apiVersion)) {
            needReload = true;
        }
        BLog.d(TAG, "inteval = " + inteval + ", needReload = " + needReload);

        // Answers from the cache: onSuccess with the cached response, or onFail(13) when none
        // exists. It runs directly when no reload is needed. After a reload it runs only on
        // failure, since a successful fetch reaches callback through ConfigSaveCallback instead.
        Runnable onReadyRunnable = () -> {
            if (callback != null) {
                AppModuleResponseBean appModuleResponseBean = readCachedConfig(context);
                if (appModuleResponseBean != null) {
                    callback.onSuccess(appModuleResponseBean);
                } else {
                    callback.onFail(13);
                }
            }
        };
        if (needReload) {
            fetchThenNotify(context, callback, onReadyRunnable);
        } else {
            onReadyRunnable.run();
        }
    }

    private static void savePlanId(
            AppModuleResponseBean appModuleResponseBean) {
        String planId = appModuleResponseBean.getPlanId();
        BLog.d(TAG, "planId = " + planId);
        MmkvStore.getInstance().getMmkv().encode("base_config_planid", planId);
    }

    private static void saveNewUserFlag(AppModuleResponseBean responseBean, Context context) {
        int mIsNewUser = responseBean.getIsNew();
        BLog.d(TAG, "isNewUser = " + mIsNewUser);
        MmkvStore.getInstance().getMmkv().encode("base_config_newuser", mIsNewUser);
        ReportBean.getInstance(context).setIsNew(mIsNewUser);
    }

    /**
     * Parses the file saved under CONFIG_DATA_KEY only while cachedConfig is null; returns null
     * when that file is missing or empty.
     */
    private static AppModuleResponseBean readCachedConfig(Context context) {
        if (cachedConfig == null) {
            String configFromFile = (String) FileUtil.getObject(context, CONFIG_DATA_KEY, String.class);
            if (!TextUtils.isEmpty(configFromFile)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                cachedConfig = gson.fromJson(configFromFile, AppModuleResponseBean.class);
            }
        }
        BLog.d(TAG, "getConfigFromFile: configFromFile=" + cachedConfig);
        return cachedConfig;
    }

    /**
     * Removes stored configs for module ids 1 through 20 inclusive; ids outside that range are
     * left alone.
     */
    static void clearModuleConfigs(Context context) {
        for (int i = 1; i <= 20; i++) {
            removeModuleConfig(context, i);
        }
    }

    /**
     * Wraps callback so the version and timestamp are recorded on success and onDone runs on
     * failure.
     */
    private static void fetchThenNotify(Context context,
            AppModuleCallback callback, Runnable onReadyRunnable) {
        fetchRemoteConfig(context, new ConfigSaveCallback(callback,
                context, onReadyRunnable));
    }

    private static void saveCheckLogin(AppModuleResponseBean responseBean,
            Context context) {
        int isCheckLogin = responseBean.getIsCheckLogin();
        BLog.d(TAG, "isCheckLogin = " + isCheckLogin);
        MmkvStore.getInstance().getMmkv().encode("base_config_checkLogin", isCheckLogin);

    }

    public static void removeModuleConfig(Context context, int moduleId) {
        final String configPath = MODULE_CONFIG_KEY_PREFIX + moduleId;
        FileUtil.removeObject(context, configPath);
        BLog.d(TAG,
                "removeModuleConfigData, moduleId=" + moduleId);
    }

    private static void saveGroupId(
            AppModuleResponseBean appModuleResponseBean) {
        String groupId = appModuleResponseBean.getGroupId();
        BLog.d(TAG, "groupId = " + groupId);
        MmkvStore.getInstance().getMmkv().encode("base_config_groupid", groupId);
    }

    /**
     * Stores the object under MODULE_CONFIG_KEY_PREFIX plus the id, the same key getModuleConfig
     * and removeModuleConfig use.
     */
    public static void saveModuleConfig(Context context, int moduleId, Object moduleConfigData) {
        final String configPath = MODULE_CONFIG_KEY_PREFIX + moduleId;
        FileUtil.saveObject(context, configPath, moduleConfigData);
        BLog.d(TAG,
                "saveModuleConfigData, moduleId=" + moduleId
                        + ", data=" + moduleConfigData);
    }

    /**
     * Casts whatever FileUtil returns for that key to String.
     */
    public static String getModuleConfig(Context context, int moduleId) {
        BLog.d(TAG,
                "getModuleConfigData, moduleId=" + moduleId);
        final String configPath = MODULE_CONFIG_KEY_PREFIX + moduleId;
        return (String) FileUtil.getObject(context, configPath, String.class);
    }

    /**
     * Returns an empty list when moduleDatas is null or not a JSON array; otherwise deserializes
     * each element, in order, into an AppModuleBean.
     */
    public static List<AppModuleBean> parseModuleList(JsonElement moduleDatas) {
        List<AppModuleBean> configBeanList = new ArrayList<>();
        AppModuleBean configBean;
        if (moduleDatas != null && moduleDatas.isJsonArray()) {
            JsonArray jsonArray = moduleDatas.getAsJsonArray();
            for (int index = 0; index < jsonArray.size(); index++) {
                JsonElement element = jsonArray.get(index);
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                configBean = gson
                        .fromJson(element, AppModuleBean.class);
                configBeanList.add(configBean);
            }
        }
        return configBeanList;
    }
}
