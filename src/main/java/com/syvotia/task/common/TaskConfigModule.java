package com.syvotia.task.common;

import android.content.Context;

import com.syvotia.common.utils.FileUtil;
import com.syvotia.task.AccountHttpApi;

/**
 * The task, sign and account data cached for the logged-in account.
 */
public class TaskConfigModule {

    /**
     * Drops the cached data, so the next account does not see it.
     */
    public static void cleanTaskConfigs(Context context) {
        FileUtil.removeObject(context, AccountHttpApi.ACCOUNT_DATA_KEY);
        FileUtil.removeObject(context, AccountHttpApi.TASK_DATA_KEY);
        FileUtil.removeObject(context, AccountHttpApi.SIGN_DATA_KEY);
    }
}
