/*
 * Last step of the job chain. On success it applies the fetched module configs through
 * ModuleController. On either outcome it calls jobFinished with false, so no retry is requested.
 * owner.owner reaches the ConfigFetchTask that holds the service and params.
 */
package com.syvotia.job;

import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.syvotia.wrapper.module.ModuleController;

class ModuleConfigCallback implements AppModuleManager.AppModuleCallback {
    final ConfigLoadCallback owner;

    ModuleConfigCallback(ConfigLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int errCode) {
        owner.owner.service.jobFinished(owner.owner.params, false);
    }

    @Override
    public void onSuccess(AppModuleResponseBean response) {
        ModuleController.updateModuleConfigs(owner.owner.service.getApplicationContext(), response);

        owner.owner.service.jobFinished(owner.owner.params, false);
    }
}
