/*
 * Handles the login report response. It parses the JSON into a LoginResponse and stores its token
 * through ConfigManager. It then marks today as reported, so LoginReporter.report skips posting
 * until the next local midnight.
 */
package com.syvotia.main;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.task.model.network.entity.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

final class LoginReloadCallback implements ConfigManager.ResponseCallback {
    final Context context;

    LoginReloadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        Gson gson = new GsonBuilder().create();
        // The TypeToken subclass carries LoginResponse as the generic target type for Gson.
        LoginResponse loginResponse = gson.fromJson(jsonElement, new LoginResponseTypeToken(this).getType());
        BLog.d("LoginReport", "reload login = " + loginResponse.getNickName());

        ConfigManager.setToken(context, loginResponse.getToken());

        // This marking happens only on success, after the token has been saved.
        LoginReporter.markReportedToday();
    }

    /**
     * Errors and failures leave the day unmarked, so the next report call posts again.
     */
    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onFail(int resultCode, String resultMsg) {
    }
}
