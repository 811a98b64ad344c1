/*
 * Posts the current login info to the login API at most once per local calendar day unless forced,
 * and stores the token from the reply. The day check compares a saved MMKV timestamp with today's
 * midnight. The timestamp is written only after a non-forced report succeeds, so a failed report
 * is tried again on the next call.
 */
package com.syvotia.common.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.task.model.network.URLConstants;
import com.syvotia.task.model.network.entity.LoginResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LoginReport {
    private static final String TAG = "Base_LoginReport";
    /**
     * Start of today in the default time zone, e.g. a call at 15:42:10.500 returns today's
     * 00:00:00.000.
     */
    private static long getZeroTime() {
        // 定义一个Calendar实例
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();

    }
    private static boolean isReportedToday() {
        long lastReportTime = MmkvStore.getInstance().getMmkv().decodeLong("base_login_last_reported_today", 0L);
        // The default 0 is never at or after midnight, so the first call on a device always
        // reports.
        return lastReportTime >= getZeroTime();
    }

    private static void saveLastReportedToday() {
        MmkvStore.getInstance().getMmkv().encode("base_login_last_reported_today", System.currentTimeMillis());
    }

    public static void loginReport(@NonNull Context context, String username, boolean isForce) {
        // A forced report skips this check and does not record its time, so it does not block that
        // day's regular report.
        if (isReportedToday() && !isForce) {
            BLog.d(TAG, "has report today");
            return;
        }
        LoginInfo info = LoginInfoDao.getCurrentLoginInfo(context);
        // -1 marks a missing login record; accountId is put in the map only when it is positive.
        int accountId = -1;
        if (info != null) {
            accountId = info.getAccountId();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appId", AppSpec.getAppId());
        map.put("openId", info != null ? info.getOpenId() : null);
        map.put("username", username);
        map.put("platform", info != null ? info.getPlatform() : null);
        if (accountId > 0) {
            map.put("accountId", accountId);
        }

        // fastjson leaves out null values by default, so openId and platform are missing from the
        // body when no login record exists.
        String requestStr = JSON.toJSONString(map);

        ConfigManager.post(context, URLConstants.URL_API_LOGIN, requestStr, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement result) {
                LoginResponse response = new GsonBuilder()
                        .create()
                        .fromJson(result, (new TypeToken<LoginResponse>() {
                        }).getType());

                BLog.d(TAG, "reload login = " + response.getNickName());

                // The token from the reply replaces the stored one, even on a forced report.
                ConfigManager.setToken(context, response.getToken());
                if (!isForce) {
                    saveLastReportedToday();
                }

            }

            @Override
            public void onFail(int method, String message) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
