/*
 * Lazily created singleton that initialises the product's modules, either right away or after
 * remote module config arrives. Progress is tracked in loading, finished and success flags, which
 * ModuleInitCallback writes when the request completes.
 */
package com.syvotia.main;

import android.content.Context;

import com.syvotia.base.utils.Callbacks;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.main.application.ModuleInitDispatch;
import com.syvotia.main.product.Features;
import com.syvotia.main.product.ProductConfig;

import java.util.ArrayList;

public class ModuleInitManager {
    private static class InstanceHolder {
        private static ModuleInitManager INSTANCE = new ModuleInitManager();
    }

    public static ModuleInitManager getInstance() {
        return ModuleInitManager.InstanceHolder.INSTANCE;
    }

    /**
     * Package-private so ModuleInitCallback can update them directly.
     */
    boolean loading;
    boolean finished;
    boolean success;

    public void init(final Context context, final Callbacks.Callback2<Boolean> callback) {
        // Only an in-flight load blocks a new call. After it finishes, init can run again and
        // dispatch modules a second time.
        if (loading) {
            return;
        }

        final ArrayList modules = ProductConfig.getModules();

        // This path skips remote config. It dispatches with a null response and reports success
        // synchronously, without ever setting loading.
        if (Features.visibleWithoutConfig(context)) {
            success = true;
            ModuleInitDispatch.dispatchModuleInit(context, modules, null);
            if (callback != null) {
                callback.onResult(true);
            }
            finished = true;

            return;
        }

        // loading is set before the asynchronous request, so repeat calls return early until the
        // callback clears it.
        loading = true;
        AppModuleManager.loadConfigIfStale(
                context,
                new ModuleInitCallback(this, context, modules, callback));
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isLoading() {
        return loading;
    }
}
