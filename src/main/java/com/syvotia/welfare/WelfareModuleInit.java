/*
 * Starts the welfare module: it stores the context for fallback lookups, caches the raw task
 * config, resets the auto-sign flag and builds the task tree from the config. AppContextHolder is
 * set first because DisplayUtils falls back to it when given a null context.
 */
package com.syvotia.welfare;

import android.content.Context;

import androidx.annotation.Keep;

import com.syvotia.common.IModuleInit;
import com.syvotia.welfare.common.WelfareManager;
import com.google.gson.JsonElement;

/**
 * 福利模块的SDK初始化
 */
@Keep
public class WelfareModuleInit implements IModuleInit {

    @Override
    public void onInit(Context context, JsonElement configData) {
        // The context is stored exactly as passed in, while the task cache below uses the
        // application context.
        Context appContext = context;
        AppContextHolder.getInstance().setAppContext(appContext);

        WelfareLocalCache.saveTaskData(context.getApplicationContext(), configData);
        // The auto-sign flag is cleared on every init, before the task tree is built from the
        // config.
        WelfareManager.setAutoSignFlag(false);
        WelfareManager.initTaskRootBean(configData);

        WelfareLog.logDebugWithTag( "WelfareModuleInit", "configData = " + configData);
    }

    @Override
    public void onInitSub(Context context, String subKey) {

    }

    @Override
    public int getModuleId() {
        return 3;
    }

}
