/*
 * Receives the result of the app-module config load started in BKManagerSdk.init; a successful
 * response goes to ModuleController with the application context, and a failure code is ignored.
 */
package com.syvotia.wrapper;

import android.content.Context;

import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.syvotia.wrapper.module.ModuleController;

final class AppModuleCallback implements AppModuleManager.AppModuleCallback {

    final Context context;

    AppModuleCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(int code) {

    }

    @Override
    public void onSuccess(AppModuleResponseBean appModuleResponseBean) {
        ModuleController.updateModuleConfigs(context.getApplicationContext(), appModuleResponseBean);
    }

}
