/*
 * Post-processes module-strategy responses before handing them to the caller's callback. For a
 * non-zero module id it parses the data as a module response and takes the first module's data
 * object. It adds the response's cmConfig to that object and saves it under the module id through
 * AppModuleManager, then passes the enriched object on. For module id 0 the data is passed through
 * untouched and nothing is saved. Failures and errors are forwarded unchanged.
 */
package com.syvotia.config;

import android.content.Context;

import com.syvotia.config.appmodule.AppModuleBean;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.syvotia.http.exception.ApiException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ModuleConfigCallback implements ConfigManager.ResponseCallback {

    final int moduleId;
    final Context context;
    final ConfigManager.ResponseCallback delegate;

    ModuleConfigCallback(int moduleId, Context context, ConfigManager.ResponseCallback callback) {
        this.moduleId = moduleId;
        this.context = context;
        this.delegate = callback;
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        if (moduleId != 0) {
            // Stays null unless every step below succeeds, so the delegate can receive
            // onSuccess(null) for an empty or unusable module list.
            JsonObject jsonObject = null;
            AppModuleResponseBean moduleResponse = new GsonBuilder().create().fromJson(jsonElement, AppModuleResponseBean.class);
            if (moduleResponse != null) {
                List<AppModuleBean> appModuleBeans = AppModuleManager.parseModuleList(moduleResponse.getModuleData());
                if (appModuleBeans.size() > 0) {
                    // Only the first parsed module is used; any later entries in the list are
                    // ignored.
                    JsonElement moduleElement = appModuleBeans.get(0).getModuleData();
                    if (moduleElement != null && moduleElement.getAsJsonObject() != null) {
                        jsonObject = moduleElement.getAsJsonObject();
                        // cmConfig comes from the outer response, so it is copied into the module
                        // object to be saved and returned together with it.
                        jsonObject.addProperty("cmConfig", moduleResponse.getCmConfig());
                        AppModuleManager.saveModuleConfig(context, moduleId, jsonObject.toString());
                    }
                }
            }
            if (delegate != null) {
                delegate.onSuccess(jsonObject);
            }
        } else {
            if (delegate != null) {
                delegate.onSuccess(jsonElement);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (delegate != null) {
            delegate.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onError(ApiException apiException) {
        if (delegate != null) {
            delegate.onError(apiException);
        }
    }
}
