/*
 * Wraps a caller's callback around a full configuration fetch. On success it records the API
 * version and the response timestamp in MMKV; on failure it runs an optional onDone.
 */
package com.syvotia.config.appmodule;

import android.content.Context;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.FileUtil;
import com.syvotia.config.constant.ConfigData;

final class ConfigSaveCallback implements AppModuleManager.AppModuleCallback {

    final AppModuleManager.AppModuleCallback delegate;
    final Context context;
    final Runnable onDone;

    ConfigSaveCallback(AppModuleManager.AppModuleCallback delegate, Context context, Runnable onDone) {
        this.delegate = delegate;
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onFail(int errorCode) {
        // With no version recorded, the saved full response and module configs 1 to 20 are deleted
        // before onDone runs; onDone, not delegate, is what reports the failure.
        if (AppModuleManager.savedConfigVersion.equals("-1")) {
            FileUtil.removeObject(context, AppModuleManager.CONFIG_DATA_KEY);
            AppModuleManager.clearModuleConfigs(context);
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onSuccess(AppModuleResponseBean appModuleResponseBean) {
        if (delegate != null) {
            delegate.onSuccess(appModuleResponseBean);
        }
        // The version is persisted only while none is recorded, and only after delegate has
        // already been notified.
        if (AppModuleManager.savedConfigVersion.equals("-1")) {
            MmkvStore.getInstance().getMmkv().encode("base_config_version", ConfigData.apiVersion);
            AppModuleManager.savedConfigVersion = ConfigData.apiVersion;
        }
        if (appModuleResponseBean != null) {
            MmkvStore.getInstance().getMmkv().encode(AppModuleManager.TIMESTAMP_KEY, appModuleResponseBean.getTimestamp());
        }
    }
}
