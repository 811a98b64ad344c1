/*
 * Connects the video feed to the host's module system: onInit runs OAID initialization and then
 * parses the module's JSON config into AdConfigRegistry, and later config updates are parsed again
 * and, on success, announced to every registered ConfigChangeListener.
 */
package com.syvotia.videofeed;

import android.content.Context;
import android.text.TextUtils;

import bricks.videofeed.AdConfigRegistry;
import bricks.videofeed.ConfigChangeListener;
import bricks.videofeed.ConfigParser;
import bricks.videofeed.ConfigRequester;
import bricks.videofeed.ConfigResultReporter;

import com.syvotia.common.IModuleInit;
import com.syvotia.config.ConfigManager;
import com.dalrira.news.annotation.KeepSource;
import com.google.gson.JsonElement;
import com.dalrira.lib.xutils.log.LogUtils;

import org.json.JSONException;

@KeepSource
public class VideoFeedModuleInit implements IModuleInit, ConfigManager.ConfigUpdateListener {
    private static final String TAG = "VideoFeedModuleInit";

    /**
     * Fixed channel, mid and newUser values are written before parsing. Returns null on success or
     * the JSONException message on a parse failure, which callers treat as an error string.
     */
    private String configInit(Context context, JsonElement element) {
        LogUtils.debug(TAG, "config init");
        try {
            AdConfigRegistry registry = AdConfigRegistry.getInstance();

            registry.channel = "channel";
            registry.mid = "mid";
            registry.newUser = false;

            new ConfigParser().parseModuleConfig(element.toString());
            LogUtils.debug(TAG, "VideoFeedModuleInit BricksConfigParser encode end.");
        } catch (JSONException e) {
            String msg = e.getMessage();
            LogUtils.logException(e, TAG);
            return msg;
        }

        return null;
    }

    @Override
    public void onConfigUpdateChanged(Context context, JsonElement moduleConfig) {
        LogUtils.debug(TAG, "onConfigUpdateChanged:" + moduleConfig);
        String error = configInit(context, moduleConfig);
        if (null == error) {
            // Listeners are notified only when parsing succeeded, so a failed parse triggers no
            // reload.
            for (ConfigChangeListener listener : ConfigResultReporter.listeners) {
                listener.onConfigUpdated();
            }
        }
    }

    @Override
    public int getModuleId() {
        return 6;
    }

    @Override
    public void onInit(Context context, JsonElement moduleConfig) {
        LogUtils.debug(TAG, "VideoFeedModuleInit Config: " + moduleConfig);
        String error = onMainInit(context, moduleConfig, false);
        if (!TextUtils.isEmpty(error)) {
            LogUtils.error(TAG, "init failed: " + error);
        }
    }

    public void onInitSub(Context context, String moduleSubName) {

    }

    /**
     * VideoFeed.internalInit runs before the null check, so OAID setup happens even without
     * config. A null element returns an error string, and a main (non-sub) init also asks
     * ConfigRequester for the config.
     */
    public String onMainInit(Context context, JsonElement element, boolean isSub) {

        Context applicationContext = context.getApplicationContext();

        // OAID
        VideoFeed.internalInit(applicationContext);

        if (element == null) {
            LogUtils.error(TAG, "ModuleInitConfig is null. The module won't work well.");
            if (!isSub) {
                ConfigRequester requester = new ConfigRequester();
                requester.requestConfig("onInitNull", context);
            }
            return "JsonElement is null";
        }

        return configInit(applicationContext, element);
    }
}
