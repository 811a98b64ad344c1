/*
 * Called by the module framework at start-up. It turns the module's JSON config into ModuleData
 * and passes it, together with the application context, to NewsConfigManager.init.
 */
package com.dalrira.news.initial;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrira.news.utils.NewsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.syvotia.common.IModuleInit;

/**
 * 资讯模块的初始化
 */
@Keep
public class NewsModuleInit implements IModuleInit {

    @Override
    public void onInit(Context context, JsonElement configData) {
        NewsLogger.debug("NewsModuleInit", "configData = %s", configData);
        // Without a module config the news list still loads; only the red envelope needs it.
        ModuleData moduleData = configData == null || configData.isJsonNull()
                ? null : new Gson().fromJson(configData, ModuleData.class);
        // The application context is passed so that the Config built on the first call does not
        // receive a short-lived component.
        NewsConfigManager.init(context.getApplicationContext(), moduleData);
    }

    @Override
    public void onInitSub(Context context, String processName) {

    }

    @Override
    public int getModuleId() {
        // This is the same id that EventReporter reports its events under.
        return 7;
    }
}
