/*
 * Initializes SDK modules and refreshes their configuration from a server response. Modules that
 * take config are matched by id against the parsed module list. Each gets a JsonObject built from
 * a locally cached config if one exists, otherwise from the response, with the global cmConfig
 * added when the module data lacks its own. updateModuleConfigs pushes fresh response data to
 * listening modules and caches it on a pool thread, and that cache is what the next
 * initModulesWithConfig prefers. Each module runs inside its own catch of Error and Exception, so
 * a failing module is logged and the loop continues.
 */
package com.syvotia.wrapper.module;

import android.content.Context;

import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.appmodule.AppModuleBean;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ModuleController {
    private static final String TAG = "ModuleController";

    //初始化支持动态配置的模块init-sdk
    public static void initModulesWithConfig(Context context, List<IModuleInit> initModules, AppModuleResponseBean responseBean) {
        List<AppModuleBean> appModuleList = AppModuleManager.parseModuleList(responseBean.getModuleData());
        // An empty list returns before the loop, so no module gets onInit, not even with null
        // data.
        if (appModuleList.size() == 0) {
            return;
        }

        String cmConfig = responseBean.getCmConfig();
        for(IModuleInit init:initModules) {
            try {
                int moduleId = init.getModuleId();
                BLog.d(TAG, "initModulesWithConfig, moduleId=" + moduleId + ",initClass=" + init.getClass().getName());

                // Matched modules get a config object; unmatched ones still get onInit, with null
                // data.
                AppModuleBean moduleBean = findModuleBean(appModuleList, moduleId);
                long startTime = System.currentTimeMillis();
                if (moduleBean != null) {
                    String localConfig = AppModuleManager.getModuleConfig(context, moduleId);
                    JsonElement jsonObject = null;
                    JsonObject data;
                    //如果本地没有缓存config配置项，采用网络返回配置项，否则采用本地配置项。
                    if (localConfig == null) {
                        jsonObject = moduleBean.getModuleData();
                    } else {
                        Gson gson = new GsonBuilder().create();
                        //从缓存中取配置项
                        jsonObject = gson.fromJson(localConfig, JsonElement.class);
                    }

                    // A non-object element, such as a JSON array or primitive, is replaced by an
                    // empty object, which then carries only cmConfig.
                    if (jsonObject.isJsonObject()) {
                        data = jsonObject.getAsJsonObject();
                    } else {
                        data = new JsonObject();
                    }

                    // getAsJsonObject returns the same object, so cmConfig is written into the
                    // parsed element itself. A module's own cmConfig key always wins over the
                    // global one.
                    if (!data.has("cmConfig")) {
                        //没有单独的AD配置信息,但有全局cmconfig信息
                        data.addProperty("cmConfig", cmConfig);
                    }

                    init.onInit(context, data);
                    BLog.d(TAG, "initModulesWithConfig, moduleId=" + moduleId + ", costTime=" + (System.currentTimeMillis()-startTime) + ",data=" + data);
                } else {
                    init.onInit(context, null);
                    BLog.d(TAG, "initModulesWithConfig, moduleId=" + moduleId + ", costTime=" + (System.currentTimeMillis()-startTime) + ", no data");
                }
            } catch (Error |Exception e) {
                BLog.e(TAG,"module name=" + init.getClass().getName() + ", errMsg:"+e.getMessage());
            }
        }
    }

    //初始化不需要动态配置的模块和sdk
    public static List<Integer> initModulesWithoutConfig(Context context, List<IModuleInit> initModules) {
        // Ids are added only after onInit returns, so the result lists, in input order, the
        // modules that initialized without throwing; duplicates are kept.
        List<Integer> moduleList = new ArrayList<>();

        for(IModuleInit init : initModules) {
            try {
                int moduleId = init.getModuleId();
                BLog.d(TAG, "initModulesWithoutConfig, moduleId=" + moduleId +",initClass=" + init.getClass().getName());
                long startTime = System.currentTimeMillis();
                init.onInit(context, null);
                BLog.e("BKManagerSdk", "initModulesWithoutConfig, initClass=" + init.getClass().getName() +",time="+(System.currentTimeMillis()-startTime));
                moduleList.add(moduleId);
            } catch (Error |Exception e) {
                BLog.e(TAG,"module name=" + init.getClass().getName() + ", errMsg:"+e.getMessage());
            }
        }
        return moduleList;
    }

    /**
     * Linear scan that returns the first bean with the id, or null when none matches.
     */
    private static AppModuleBean findModuleBean(List<AppModuleBean> appModuleList, int moduleId) {
        for (AppModuleBean bean : appModuleList) {
            if (bean.getModuleId() == moduleId) {
                return bean;
            }
        }
        return null;
    }

    public static void updateModuleConfigs(Context context, AppModuleResponseBean responseBean) {
        // Null or empty responses change nothing: no listener is called and nothing is saved.
        if (responseBean == null) {
            return;
        }
        List<AppModuleBean> appModuleList = AppModuleManager.parseModuleList(responseBean.getModuleData());
        if (appModuleList.size() == 0) {
            return;
        }

        String cmConfig = responseBean.getCmConfig();
        // Walks the module list from SdkInfo rather than a list passed in by the caller.
        List<IModuleInit> initClasses = SdkInfo.getModuleInits(context);

        for (IModuleInit init : initClasses) {
            try {
                int moduleId = init.getModuleId();
                BLog.d(TAG, "updateModuleConfigs, moduleId=" + moduleId + ",initClass=" + init.getClass().getName());

                AppModuleBean moduleBean = findModuleBean(appModuleList, moduleId);
                long startTime = System.currentTimeMillis();
                if (moduleBean != null) {
                    JsonElement jsonObject = moduleBean.getModuleData();
                    JsonObject data;
                    if (jsonObject.isJsonObject()) {
                        data = jsonObject.getAsJsonObject();
                    } else {
                        data = new JsonObject();
                    }

                    if (!data.has("cmConfig")) {
                        //没有单独的AD配置信息,但有全局cmconfig信息
                        data.addProperty("cmConfig", cmConfig);
                    }

                    // Only modules implementing ConfigUpdateListener are notified, but the config
                    // of every matched module is saved below.
                    if (init instanceof ConfigManager.ConfigUpdateListener) {
                        ((ConfigManager.ConfigUpdateListener)init).onConfigUpdateChanged(context, data);
                    }

                    // The save is handed to a pool thread, so it can finish after this method
                    // returns. The saved text includes the added cmConfig, so the next
                    // initModulesWithConfig finds the key already present and keeps the cached
                    // value.
                    int finalModuleId = moduleId;
                    JsonObject finalData = data;
                    // 在子线程存储配置信息
                    ThreadPoolUtils.execute(0, () ->
                            //保存返回的配置项
                            AppModuleManager.saveModuleConfig(context, finalModuleId, finalData.toString()));
                    BLog.d(TAG, "updateModuleConfigs, moduleId=" + moduleId + ", costTime=" + (System.currentTimeMillis()-startTime));
                }
            } catch (Error |Exception e) {
                BLog.e(TAG,"module name=" + init.getClass().getName() + ", errMsg:"+e.getMessage());
            }
        }
    }
}
