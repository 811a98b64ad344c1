/*
 * Posts a login report to the login endpoint, skipping the post once a success has been recorded
 * for the current local day. report builds a JSON body from the app id and any stored login info.
 * It posts with LoginReloadCallback, which calls markReportedToday. The day check compares the
 * timestamp stored in MMKV with today's midnight.
 */
package com.syvotia.main;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.task.model.network.URLConstants;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LoginReporter {
    private static final String TAG = "LoginReport";

    public static void report(Context context) {
        if (hasReportedToday()) {
            BLog.d(TAG, "has report today");
            return;
        }

        LoginInfo loginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        // -1 stands for no account. accountId is sent only when positive, so zero or negative ids
        // are left out.
        int accountId = -1;
        if (loginInfo != null) {
            accountId = loginInfo.getAccountId();
        }

        Map map = new HashMap();
        map.put("appId", AppSpec.getAppId());
        // With no stored login info, the body carries only appId.
        if (loginInfo != null) {
            map.put("openId", loginInfo.getOpenId());
            map.put("username", loginInfo.getOpenId());
            map.put("platform", loginInfo.getPlatform());
        }
        if (accountId > 0) {
            map.put("accountId", accountId);
        }
        String param = JSON.toJSONString(map);

        String url = URLConstants.URL_API_LOGIN;
        // Nothing is marked here. A second call before the response arrives posts again.
        ConfigManager.post(context, url, param, new LoginReloadCallback(context));
    }

    private static final String PREF_KEY_LOGINTIME_LAST_REPORTED_TODAY = "base_login_last_reported_today";

    public static boolean hasReportedToday() {
        // A missing key decodes as 0, which is below any midnight, so a first run reports.
        long time = MmkvStore.getInstance().getMmkv().decodeLong(PREF_KEY_LOGINTIME_LAST_REPORTED_TODAY, 0L);
        return time >= todayStartMillis();
    }

    public static void markReportedToday() {
        MmkvStore.getInstance().getMmkv().encode(PREF_KEY_LOGINTIME_LAST_REPORTED_TODAY, System.currentTimeMillis());
    }

    /**
     * Midnight of the current day in the default time zone. For example, a mark at 23:59 the day
     * before is below it, so report posts again.
     */
    private static long todayStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        return cal.getTimeInMillis();
    }
}
