/*
 * Records a WeChat bind in two SharedPreferences booleans. beginWechatBind sets the running flag,
 * and finishWechatBind clears it and stores whether the bind succeeded. A begin with no matching
 * finish leaves the running flag set, even across restarts.
 */
package com.syvotia.task.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the state of binding WeChat to the account: whether a bind is running and whether the
 * last one succeeded.
 */
public class WechatBindUtil {

    private static final String PREFS_NAME = "bricks_task_wechat_bind";
    private static final String KEY_BINDING = "binding";
    private static final String KEY_BOUND = "bound";

    private static volatile WechatBindUtil instance;

    private final SharedPreferences prefs;

    private WechatBindUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static WechatBindUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WechatBindUtil.class) {
                if (instance == null) {
                    instance = new WechatBindUtil(context);
                }
            }
        }
        return instance;
    }

    public void beginWechatBind() {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putBoolean(KEY_BINDING, true).apply();
    }

    public void finishWechatBind(boolean success) {
        // Both keys are written in one edit, so they change together.
        prefs.edit().putBoolean(KEY_BINDING, false).putBoolean(KEY_BOUND, success).apply();
    }
}
