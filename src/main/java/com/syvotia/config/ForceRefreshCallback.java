/*
 * Turns the availability-check response into a yes/no force-refresh answer for the caller. When
 * the server reports the status as enabled, it stores the status priority under
 * SystemAvailChecker's timestamp key and answers true. That stored value is the timestamp the next
 * availability check sends. Failures, errors and a disabled status all answer false, and a null
 * caller callback is tolerated.
 */
package com.syvotia.config;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.utils.Callbacks;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.base.ConfigStatus;
import com.syvotia.http.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

final class ForceRefreshCallback implements ConfigManager.ResponseCallback {

    final Callbacks.Callback2<Boolean> callback;

    ForceRefreshCallback(Callbacks.Callback2<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(SystemAvailChecker.TAG, "request.onSuccess, jsonElement=" + jsonElement);
        Gson gson = new Gson();
        // parseJson only reaches onSuccess with non-null data, so the status parsed here comes
        // from a real payload.
        ConfigStatus status = gson.fromJson(jsonElement, ConfigStatus.class);
        if (status.isEnabled()) {
            BLog.d(SystemAvailChecker.TAG, "request.onSuccess, force refresh: true");
            // Persisting the priority here changes the timestamp that SystemAvailChecker sends on
            // the next check.
            MmkvStore.getInstance().getMmkv().encode(SystemAvailChecker.LAST_FR_TIMESTAMP_KEY, status.getPriority());
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        BLog.d(SystemAvailChecker.TAG, "request.onFail, errorCode:" + errorCode);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onError(ApiException apiException) {
        BLog.d(SystemAvailChecker.TAG, "request.onError");
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
