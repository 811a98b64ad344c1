/*
 * Asks the server whether the client must force a refresh, sending the last force-refresh
 * timestamp it knows of. Until a force refresh has been recorded, that timestamp falls back to the
 * stored config-data timestamp, or to 0 if neither exists. ForceRefreshCallback reports the answer
 * and records a new timestamp when refresh is enabled.
 */
package com.syvotia.config;

import android.content.Context;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.utils.Callbacks;
import com.syvotia.common.utils.AppSpec;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SystemAvailChecker {

    static final String TAG = "d";
    private static final String AVAIL_API = "/msapi/v1/system/avail";
    static final String LAST_FR_TIMESTAMP_KEY = "base_last_fr_timestamp";

    /**
     * @param callback  是否被强制刷新
     */
    public static void checkAvailability(Context context, final Callbacks.Callback2<Boolean> callback) {
        // With neither key stored the request sends timestamp 0. With only a config-data timestamp
        // of 500 stored it sends 500, until ForceRefreshCallback writes its own value.
        final int strategyTimestamp = MmkvStore.getInstance().getMmkv().decodeInt("base_config_data_timestamp", 0);
        int lastForceRefreshFeedsTimestamp = MmkvStore.getInstance().getMmkv().decodeInt(LAST_FR_TIMESTAMP_KEY, strategyTimestamp);
        // Built from the base URL rather than REQUEST_URL, so it uses the same selected server but
        // a different path. post() still adds the appId and v query parameters.
        String requestUrl = ConfigManager.REQUEST_BASE_URL + AVAIL_API;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appId", AppSpec.getAppId());
        jsonObject.addProperty("accountId", ConfigManager.getAccountId(context));
        jsonObject.addProperty("timestamp", lastForceRefreshFeedsTimestamp);
        Gson gson = new Gson();
        String bodyJson = gson.toJson(jsonObject);
        ConfigManager.post(context, requestUrl, bodyJson, new ForceRefreshCallback(callback));
    }
}
