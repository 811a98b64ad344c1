/*
 * Registers the scratch module as module 4 and feeds config to the shared ScratchManager. Startup
 * and update both initialize it with the application context before parsing non-null config. Only
 * an update also writes the raw JSON to file.
 */
package com.syvotia.scratch;

import android.content.Context;

import com.syvotia.common.IModuleInit;
import com.syvotia.config.ConfigManager;
import com.google.gson.JsonElement;

public class ScratchModuleInit implements IModuleInit, ConfigManager.ConfigUpdateListener {
    public static final String TAG = ScratchModuleInit.class.getSimpleName();

    @Override
    public int getModuleId() {
        return 4;
    }

    @Override
    public void onInit(Context context, JsonElement configData) {
        ScratchLog.logInfo(TAG, "VERSION_NAME: 2.2.2");
        // The application context is stored so the long-lived singleton does not hold on to a
        // shorter-lived context.
        ScratchManager.ScratchManagerHolder.instance.initialize(context.getApplicationContext());

        if (configData != null) {
            ScratchLog.logWarning(TAG, "onInit " + configData);
            ScratchManager.ScratchManagerHolder.instance.setConfigData(configData);
        }
    }

    @Override
    public void onInitSub(Context context, String module) {
        ScratchLog.logWarning(TAG, "onInitSub " + module);
    }

    @Override
    public void onConfigUpdateChanged(Context context, JsonElement configData) {
        ScratchManager.ScratchManagerHolder.instance.initialize(context.getApplicationContext());

        if (configData != null) {
            ScratchLog.logWarning(TAG, "onConfigUpdateChanged " + configData);
            ScratchManager.ScratchManagerHolder.instance.setConfigData(configData);
            // initialize ran just above, so saveConfigToFile has a context to write with.
            ScratchManager.ScratchManagerHolder.instance.saveConfigToFile();
        }
    }
}
