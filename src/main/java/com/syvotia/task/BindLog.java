package com.syvotia.task;

import com.syvotia.common.utils.BLog;

/**
 * Log of the WeChat bind requests.
 */
public class BindLog {
    private static final String TAG = "WechatBind";

    public static void log(String msg) {
        BLog.d(TAG, msg);
    }
}
