/*
 * Completes ModuleInitManager.init after remote module config has loaded. On success it dispatches
 * module init with the response. On failure it skips the dispatch. Either way it clears loading,
 * sets finished and success on the owner, then reports the outcome to the optional callback.
 */
package com.syvotia.main;

import android.content.Context;

import com.syvotia.base.utils.Callbacks;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.syvotia.main.application.ModuleInitDispatch;

import java.util.List;

class ModuleInitCallback implements AppModuleManager.AppModuleCallback {
    final ModuleInitManager owner;
    final Context context;
    final List modules;
    final Callbacks.Callback2 callback;

    ModuleInitCallback(ModuleInitManager owner,
                       Context context,
                       List modules,
                       Callbacks.Callback2 callback) {
        this.owner = owner;

        this.context = context;
        this.modules = modules;
        this.callback = callback;
    }

    @Override
    public void onFail(int errCode) {
        owner.success = false;
        owner.loading = false;
        // Flags are set before the callback, so a callback that reads isSuccess or isFinished sees
        // the final state. Clearing loading also lets a later init call retry.
        owner.finished = true;

        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onSuccess(AppModuleResponseBean response) {
        // Dispatch happens before the flags change, so by the time finished is true the modules
        // have been initialised.
        ModuleInitDispatch.dispatchModuleInit(context, modules, response);

        owner.success = true;
        owner.loading = false;
        owner.finished = true;

        if (callback != null) {
            callback.onResult(true);
        }
    }
}
