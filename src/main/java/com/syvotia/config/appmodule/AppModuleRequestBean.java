/*
 * Builds the JSON body for a module configuration request. create chooses between a full request
 * (module id 0, isInit 1, with the first activation time) and a single-module request (isInit 0,
 * activation time left at 0). Gson then serializes every field, including the nested Module array
 * built by createModuleRequest.
 */
package com.syvotia.config.appmodule;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.constant.ConfigData;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * appId：分发的appId，可以对应一个或多个产品
 * accountId：账户id
 * moduleId：指定模块时的模块号；moduleId为0代表全量请求
 */
public class AppModuleRequestBean implements Serializable {

    private int appId;
    private int accountId;
    private int moduleId;
    private Module[] modules;

    /**
     * Set to 1 by the three-argument constructor used for full requests; create passes 0 for
     * single-module requests.
     */
    private int isInit;
    private long firstActivationTime;


    public static String create(Context context, @ConfigData.ModuleId int moduleId) {
        AppModuleRequestBean requestBean;
        if (moduleId == 0) {
            // 全量配置拉取
            requestBean = new AppModuleRequestBean(context, AppSpec.getAppId(),
                    ConfigManager.getAccountId(context));
            requestBean.setFirstActivationTime(DeviceUtils.getFirstTime(context));
        } else {
            // 单个配置拉取
            requestBean = new AppModuleRequestBean(context, AppSpec.getAppId(),
                    ConfigManager.getAccountId(context), moduleId, 0);
        }
        return new Gson().toJson(requestBean);
    }

    public AppModuleRequestBean(Context context, int appId, int accountId) {
        this.appId = appId;
        this.accountId = accountId;
        moduleId = 0;
        isInit = 1;
        modules = createModuleRequest(context, moduleId);
    }

    public AppModuleRequestBean(Context context, int appId, int accountId, int moduleId, int isInit) {
        this.appId = appId;
        this.accountId = accountId;
        this.moduleId = moduleId;
        this.isInit = isInit;
        modules = createModuleRequest(context, moduleId);
    }

    /**
     * For id 0, lists one Module per IModuleInit from SdkInfo: a module with a non-empty build
     * config carries its version and API version, others only their id with zeros. Example: inits
     * for ids 2 and 5 where only 2 has a build config give [{2, ver, api}, {5, 0, 0}]. Any other
     * id yields a single fully versioned entry.
     */
    private Module[] createModuleRequest(Context context, int moduleId) {
        if (moduleId == 0) {
            List<IModuleInit> modulesInit = SdkInfo.getModuleInits(context);
            // Assigns the modules field directly as well; the constructor then assigns the
            // returned array to it again.
            modules = new Module[modulesInit.size()];
            for (int i = 0; i < modulesInit.size(); i++) {
                IModuleInit moduleInit = modulesInit.get(i);
                // Reassigns only the parameter, so the moduleId field keeps 0 and the request
                // still serializes as a full one.
                moduleId = moduleInit.getModuleId();
                if(!TextUtils.isEmpty(ConfigData.getModuleBuildConfig(moduleId))) {
                    modules[i] = new Module(moduleId, SdkInfo.getModuleVersionCode(moduleId), SdkInfo.getModuleConfigApi(moduleId));
                } else {
                    modules[i] = new Module(moduleId);
                }
            }
        } else {
            modules = new Module[1];
            modules[0] = new Module(moduleId, SdkInfo.getModuleVersionCode(moduleId), SdkInfo.getModuleConfigApi(moduleId));
        }
        return modules;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getAppId() {
        return appId;
    }

    public long getFirstActivationTime() {
        return firstActivationTime;
    }

    public int getIsInit() {
        return isInit;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setFirstActivationTime(long firstActivationTime) {
        this.firstActivationTime = firstActivationTime;
    }

    public void setIsInit(int isInit) {
        this.isInit = isInit;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Serialized inside the request as moduleId, moduleVer and apiVer; the one-argument form sends
     * zero for both versions.
     */
    static class Module implements Serializable {

        int moduleId;
        int moduleVer;
        int apiVer;

        Module(int moduleId, int moduleVer, int apiVer) {
            this.moduleId = moduleId;
            this.moduleVer = moduleVer;
            this.apiVer = apiVer;
        }

        Module(int moduleId) {
            this.moduleId = moduleId;
            this.moduleVer = 0;
            this.apiVer = 0;
        }
    }
}
