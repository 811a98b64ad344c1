/*
 * Holds the scratch module's configuration and counters in one process-wide instance reached
 * through ScratchManagerHolder. Raw config JSON comes from module init or from loadConfig, which
 * fetches module 4 through ConfigManager. setConfigData parses it with Gson into the static
 * configBean; a successful fetch also caches the JSON to file and stamps the fetch time in
 * SharedPreferences. isConfigExpired measures that stamp against the bean's indate. initialize
 * must run before saveLastGetConfigTime or saveConfigToFile, which use prefs and context with no
 * fallback.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.syvotia.common.utils.FileUtil;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.scratch.bean.ScratchModuleDataBean;
import com.syvotia.wrapper.BKManagerSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ScratchManager {
    /**
     * Parsed config, replaced by each setConfigData call; because it is static, every instance
     * shares it.
     */
    public static ScratchModuleDataBean configBean;
    /**
     * Raw JSON behind configBean; saveConfigToFile serialises it, so it must be set first.
     */
    public static JsonElement configData;

    public Context context;
    public SharedPreferences prefs;
    public int lotteryCount;
    public int availableCount;
    public int totalCount;
    public volatile boolean configSaved = false;

    public static int configVersion;

    public int timeout = 10 * 1000;

    public String userId;

    /**
     * Bean from the latest successful loadConfig, parsed separately from the same JSON and handed
     * to the callback.
     */
    public static ScratchModuleDataBean latestConfigBean;

    /**
     * Lazy holder: instance is created when this nested class is first initialized, which the JVM
     * does once.
     */
    public static class ScratchManagerHolder {
        public static ScratchManager instance = new ScratchManager();
    }

    public static boolean isIbkMode() {
        return BKManagerSdk.isIBKMode();
    }

    /**
     * Falls back to Utils.getApp() when initialize has not been called yet.
     */
    public Context getContext() {
        if (context == null) {
            context = Utils.getApp();
        }
        return context;
    }


    public int getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(int lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }


    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setPrizeCount(int prizeCount) {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * ScratchModuleInit passes the application context here; the scratchConfig preferences hold
     * the fetch timestamp.
     */
    public void initialize(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("scratchConfig", Context.MODE_PRIVATE);
    }

    public void setConfigData(JsonElement config) {
        ScratchLog.logChunked("ScratchManager", "setConfigData");
        configData = config;
        Type token = new TypeToken<ScratchModuleDataBean>() {
        }.getType();
        // configData must be a JSON object: JsonNull parses to null, and reading countdown below
        // would then throw.
        configBean = new GsonBuilder().create().fromJson(configData, token);
        setRefreshInterval(configBean.countdown);
        setRefreshInterval(configBean.updatedAt);
    }

    public boolean isConfigExpired(Context context, ScratchModuleDataBean configBean) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("scratchConfig", Context.MODE_PRIVATE);
        }
        long lastGetConfigTime = prefs.getLong("scratch_last_get_config", 0);
        long cur = System.currentTimeMillis();
        // indate is in seconds. With indate 3600 the window is 3,600,000 ms, so a fetch stamped 61
        // minutes ago is expired. With no stamp stored the time read is 0, so the config counts as
        // expired.
        long indate = configBean.indate * 1000;
        if (cur - lastGetConfigTime > indate) {
            ScratchLog.logWarning("ScratchManager", "need reload config");
            return true;
        }
        return false;
    }

    public interface ScratchCallback {

        /**
         * 获取配置文件成功
         */
        void onLoadSuccess(ScratchModuleDataBean config);

        /**
         * 获取配置文件失败
         */
        void onLoadFailed();
    }

    /**
     * 获取模块配置文件 原始数据
     */
    public static void loadConfig(Context context, ScratchCallback callback) {
        // 4 is the module id also returned by ScratchModuleInit.getModuleId; onError and onFail
        // both end in onLoadFailed, so callers see one failure path.
        ConfigManager.getModuleConfig(context, 4,
            new ConfigManager.ResponseCallback() {
                @Override
                public void onError(ApiException e) {
                    ScratchLog.logWarning("ScratchManager", "onError: " + e);
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }

                @Override
                public void onSuccess(JsonElement data) {
                    ScratchLog.logChunked("ScratchManager", StringBuilderHelper.newStringBuilder("onSuccess ").append(data.toString()).toString());
                    // Cached under config_data_scratch, the same key that saveConfigToFile writes.
                    FileUtil.saveObject(context, "config_data_scratch", data.toString());
                    if (latestConfigBean != null) {
                        latestConfigBean = null;
                    }
                    Type token = new TypeToken<ScratchModuleDataBean>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    latestConfigBean = gson.fromJson(data, token);
                    // setConfigData parses the same data again into the shared configBean. The
                    // fetch time is stamped afterwards, which needs prefs from initialize or
                    // isConfigExpired.
                    ScratchManagerHolder.instance.setConfigData(data);
                    ScratchManagerHolder.instance.saveLastGetConfigTime();
                    if (callback != null) {
                        callback.onLoadSuccess(latestConfigBean);
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    ScratchLog.logWarning("ScratchManager", "onFail: errorCode" + errorCode + ",msg=" + message);
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }
            }
        );
    }

    public void saveLastGetConfigTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("scratch_last_get_config", System.currentTimeMillis());
        // apply writes to disk asynchronously, so the timestamp is visible in memory at once but
        // may not be persisted yet.
        editor.apply();
    }

    public boolean isConfigSaved() {
        return configSaved;
    }

    public void saveConfigToFile() {
        FileUtil.saveObject(context, "config_data_scratch", configData.toString());
        // configSaved is volatile, so other threads calling isConfigSaved see the flag once it is
        // set.
        configSaved = true;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRefreshInterval(long interval) {
    }

}
