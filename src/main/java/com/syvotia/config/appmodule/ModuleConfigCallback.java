/*
 * Handles the server's answer to a full configuration request. On success it parses the JSON into
 * an AppModuleResponseBean, applies it through AppModuleManager and notifies the delegate. It then
 * saves the raw JSON under CONFIG_DATA_KEY, deletes stored per-module configs for modules that
 * arrived with data, and records the save time. Errors and failures are logged and forwarded as
 * onFail codes.
 */
package com.syvotia.config.appmodule;

import android.content.Context;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.FileUtil;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.List;

final class ModuleConfigCallback implements ConfigManager.ResponseCallback {

    final AppModuleManager.AppModuleCallback delegate;
    final Context context;

    ModuleConfigCallback(AppModuleManager.AppModuleCallback delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void onError(ApiException e) {
        BLog.d("AppModuleManager", "getConfigFromService onError: " + e);
        if (delegate != null) {
            // Transport errors are reported with code 13, the same code AppModuleManager uses when
            // no cached config exists.
            delegate.onFail(13);
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d("AppModuleManager",
                "getConfigFromService onFail: errorCode" + errorCode + ",msg="
                        + msg);
        if (delegate != null) {
            delegate.onFail(errorCode);
        }
    }

    @Override
    public void onSuccess(JsonElement response) {
        // save to local file
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        AppModuleResponseBean appModuleResponseBean = gson
                .fromJson(response, AppModuleResponseBean.class);

        // Applying before notifying means the delegate sees MMKV and SDK values already updated;
        // the file save comes only after the delegate returns.
        AppModuleManager.applyConfig(context, appModuleResponseBean);
        AppModuleManager.applyExtConfig(context, appModuleResponseBean);
        if (delegate != null) {
            delegate.onSuccess(appModuleResponseBean);
        }
        FileUtil.saveObject(context, AppModuleManager.CONFIG_DATA_KEY,
                response.toString());
        // With no parsed bean the save time is left untouched, so the next staleness check still
        // treats the cache as old.
        if (appModuleResponseBean == null) {
            return;
        }
        List<AppModuleBean> moduleList = AppModuleManager
                .parseModuleList(appModuleResponseBean.getModuleData());
        for (AppModuleBean bean : moduleList) {
            // Only modules whose data is present and not JSON null have their separately stored
            // config removed; the others keep theirs.
            if (bean.getModuleData() != null
                    && !bean.getModuleData().isJsonNull()) {
                AppModuleManager.removeModuleConfig(context, bean.getModuleId());
            }
        }
        MmkvStore.getInstance().getMmkv().encode("base_config_save_time", System.currentTimeMillis());
        if (appModuleResponseBean.getModuleData() != null) {
            BLog.d("AppModuleManager", "getConfigFromService onSuccess moduleData = " + appModuleResponseBean.getModuleData());
        }
    }
}
