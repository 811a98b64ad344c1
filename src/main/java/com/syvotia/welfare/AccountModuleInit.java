/*
 * Keeps the stored exchange rate in step with the account module's config, both when the module
 * starts and whenever the config is updated. Each of the two entry points parses the JSON into a
 * RootAccountBean with Gson, writes its exchange rate through WelfarePrefs and logs the raw
 * config. A null config leaves the stored rate untouched and logs nothing.
 */
package com.syvotia.welfare;

import android.content.Context;

import androidx.annotation.Keep;

import com.syvotia.common.IModuleInit;
import com.syvotia.config.ConfigManager;
import com.syvotia.task.account.RootAccountBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

@Keep
public class AccountModuleInit implements IModuleInit, ConfigManager.ConfigUpdateListener {

    @Override
    public void onInit(Context context, JsonElement config) {
        if (config != null) {
            RootAccountBean rootBean = new Gson().fromJson(config, RootAccountBean.class);
            int exRate = rootBean.getExRate();
            new WelfarePrefs().setExchangeRate(context, exRate);
            WelfareLog.logInfoWithTag( "AccountModuleInit", "configData = " + config);
        }
    }

    @Override
    public void onConfigUpdateChanged(Context context, JsonElement config) {
        if (config != null) {
            RootAccountBean rootBean = new Gson().fromJson(config, RootAccountBean.class);
            int exRate = rootBean.getExRate();
            new WelfarePrefs().setExchangeRate(context, exRate);
            WelfareLog.logInfoWithTag( "AccountModuleInit", "onConfigUpdateChanged = " + config);
        }
    }

    @Override
    public void onInitSub(Context context, String subKey) {

    }

    @Override
    public int getModuleId() {
        return 1;
    }
}
