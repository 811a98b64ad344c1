/*
 * Second step of the job chain. A true availability result loads module config, with
 * ModuleConfigCallback as the next step. Any other result ends the job without asking for a retry.
 */
package com.syvotia.job;

import com.syvotia.base.utils.Callbacks;
import com.syvotia.config.appmodule.AppModuleManager;

class ConfigLoadCallback implements Callbacks.Callback2<Boolean> {
    final ConfigFetchTask owner;

    ConfigLoadCallback(ConfigFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            AppModuleManager.loadConfig(owner.service.getApplicationContext(), new ModuleConfigCallback(this));
        } else {
            owner.service.jobFinished(owner.params, false);
        }
    }
}
