/*
 * Connects the HTTP library's string callback to ConfigManager's ResponseCallback. Successful
 * bodies are still encrypted and go to ConfigManager.parseJson for decryption and dispatch.
 * Transport errors skip parsing and go straight to onError.
 */
package com.syvotia.config;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.syvotia.http.callback.SimpleCallBack;
import com.syvotia.http.exception.ApiException;

final class ResponseParseCallback extends SimpleCallBack<String> {

    final ConfigManager.ResponseCallback callback;
    final Context context;

    ResponseParseCallback(ConfigManager.ResponseCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        ConfigManager.parseJson(context, response, callback);
    }

    @Override
    public void onError(ApiException apiException) {
        String msg = apiException.getMessage();
        BLog.d("ConfigManager", "onError: " + msg);
        // callback is never null here, because post() returns before creating this adapter when no
        // callback is given.
        callback.onError(apiException);
    }
}
