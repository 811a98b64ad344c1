/*
 * Calls each registered module's init hooks and keeps an in-memory, ordered list of ids whose
 * onInit returned normally. It saves that list under "base_module_ids" so other processes know
 * which modules to sub-initialise. With server module config, only modules listed in it are
 * initialised, using cached or server config plus a cmConfig entry; without it, every module gets
 * onInit with null. The resulting ids then decide which ModuleData entries are visible. A failure
 * in one module is logged and the loop moves on, and sPreInit lets the pre-init step run at most
 * once per process.
 */
package com.syvotia.main.application;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ProcessUtils;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.FeatureConfig;
import com.syvotia.config.appmodule.AppModuleBean;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.syvotia.main.product.ModuleData;
import com.syvotia.main.ui.SplashActivityDelegate;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs module init entry points. Where the package name equals ProcessUtils.getCurrentProcessName(), onPreInit runs at startup
 * and onInit runs later through dispatchModuleInit with module data. Elsewhere onPreInitSub and
 * onInitSub run for the ids saved under "base_module_ids".
 */
public class ModuleInitDispatch {

    private static final String TAG = ModuleInitDispatch.class.getSimpleName();
    /**
     * Shared by callOnPreInit and callOnPreInitSub, so whichever runs first in a process blocks
     * both from running again.
     */
    private static boolean sPreInit = false;
    /**
     * Ids in order of successful onInit, kept for the life of the process; dispatchInit and
     * saveInitModuleIds save it as is.
     */
    private static ArrayList<Integer> sInitModules = new ArrayList<>();

    /**
     * 按初始化顺序记录已初始化的组件，SubInit阶段依据这个进行初始化
     * @param moduleId 组件id
     */
    public static void addInitModule(int moduleId) {
        // No duplicate check here; both init loops call isModuleInit first and skip ids already
        // recorded.
        sInitModules.add(moduleId);
    }

    private static void callOnPreInit(Context context, List<IModuleInit> modules) {
        if (sPreInit) {
            return;
        }
        for (IModuleInit module : modules) {
            try {
                // getMethod finds only public methods, inherited ones included, taking exactly a
                // Context. A missing method throws NoSuchMethodException; an exception thrown
                // inside onPreInit arrives as InvocationTargetException. Both are logged with the
                // same "has no onPreInit" message.
                Method onPreInit = module.getClass().getMethod("onPreInit", new Class[]{Context.class});
                onPreInit.setAccessible(true);
                onPreInit.invoke(module, context);
            } catch (Exception e) {
                BLog.w(TAG, "callOnPreInit, moduleId=" + module.getModuleId() + " has no onPreInit");
            }
        }
        // Set after the loop even if some modules failed, so failed pre-inits are not retried in
        // this process.
        sPreInit = true;
    }

    private static void callOnPreInitSub(Context context, List<IModuleInit> modules) {
        if (sPreInit) {
            return;
        }
        for (IModuleInit module : modules) {
            try {
                Method onPreInitSub = module.getClass().getMethod("onPreInitSub", new Class[]{Context.class});
                onPreInitSub.setAccessible(true);
                onPreInitSub.invoke(module, context);
            } catch (Exception e) {
                BLog.w(TAG, "callOnPreInitSub, moduleId=" + module.getModuleId() + " has no onPreInitSub");
            }
        }
        sPreInit = true;
    }

    /**
     * Any Number matches by intValue, so 3.0 matches id 3; elements that are not numbers are
     * ignored.
     */
    public static boolean containsId(ArrayList<Object> modulesId, int id) {
        for (Object obj : modulesId) {
            if (obj instanceof Number && ((Number) obj).intValue() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 组件分发初始化的调用入口：主进程中调用onPreInit，子进程中调用onPreInitSub和onInitSub
     * @param context application
     */
    public static void dispatchModuleInit(Application context) {
        // 依次调用所有注册组件的初始化入口方法
        final List<IModuleInit> modules = SdkInfo.getModuleInits(context);
        // Copying into a new list turns a null or empty result into an empty list, so the loops
        // below need no null checks.
        final List<IModuleInit> inits = new ArrayList<>();
        if (modules != null && modules.size() > 0) {
            inits.addAll(modules);
            BLog.d(TAG, "dispatchModuleInit, modules.size=" + modules.size());
        } else {
            BLog.d(TAG, "dispatchModuleInit, modules.size=0");
        }

        if (context.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            // In the main process no pre-init runs while the licence is pending; it can run later
            // through the three-argument overload.
            if (!SplashActivityDelegate.needUserAllowedLicense(context)) {
                callOnPreInit(context, inits);
            }
        } else {
            // onPreInitSub is skipped while the licence is pending, but onInitSub below still
            // runs, with ProcessUtils.getCurrentProcessName() as the process name.
            if (!SplashActivityDelegate.needUserAllowedLicense(context)) {
                callOnPreInitSub(context, inits);
            }
            dispatchInitSub(context, ProcessUtils.getCurrentProcessName(), inits);
        }
    }

    /**
     * 组件分发初始化的调用入口
     * @param context context
     * @param totalModules 所有模块，按初始化结果设置可见性
     * @param appModuleResponseBean 接口返回的模块配置，可为null
     */
    public static void dispatchModuleInit(Context context, List<ModuleData> totalModules, AppModuleResponseBean appModuleResponseBean) {
        // 依次调用所有注册组件的初始化入口方法
        final List<IModuleInit> modules = SdkInfo.getModuleInits(context);
        final List<IModuleInit> inits = new ArrayList<>();
        if (modules != null && modules.size() > 0) {
            inits.addAll(modules);
            BLog.d(TAG, "dispatchModuleInit, modules.size=" + modules.size());
        } else {
            BLog.d(TAG, "dispatchModuleInit, modules.size=0");
        }

        // This does nothing if pre-init already ran in this process; otherwise, for example after
        // the licence was accepted, it runs now, before onInit.
        callOnPreInit(context, inits);
        dispatchInit(context, inits, totalModules, appModuleResponseBean);
    }

    private static void dispatchInit(Context context, List<IModuleInit> inits, List<ModuleData> totalModules, AppModuleResponseBean appModuleResponseBean) {
        List<Integer> initIds;
        // Non-null server config picks the config path, which initialises only modules it lists;
        // otherwise every registered module is initialised.
        if (appModuleResponseBean != null) {
            initIds = initModulesWithConfig(context, inits, appModuleResponseBean);
        } else {
            initIds = initModulesWithoutConfig(context, inits);
        }
        for (ModuleData module : totalModules) {
            // initIds holds ids whose onInit succeeded in this or an earlier call. When HIDE_LOCAL_ENTRANCE
            // parses as true, modules that would become visible keep their current visibility,
            // while hidden ones are still set hidden.
            boolean visible = initIds.contains(module.getId());
            // 总开关 HIDE_LOCAL_ENTRANCE 开启时，已初始化模块的可见性不做更新
            if (visible && Boolean.parseBoolean(FeatureConfig.getFeatureConfig("HIDE_LOCAL_ENTRANCE"))) {
                continue;
            }
            module.setVisible(visible);
        }
        // The log shows the cumulative sInitModules next to this call's initIds. The whole
        // cumulative list is then saved, overwriting the previous value.
        BLog.d(TAG, "dispatchInit, initIds=" + sInitModules.toString() + ",idsVisible=" + initIds);

        // 将已初始化的模块列表保存，以便在接下来subInit阶段进行分发
        MmkvStore.getInstance().putObject("base_module_ids", sInitModules);
    }

    /**
     * 在其他进程中的Application中对所有组件的SubInit入口方法，只在子进程中调用
     * @param context application
     * @param processName：当前进程的进程名字
     */
    private static void dispatchInitSub(Application context, String processName, final List<IModuleInit> modules) {
        // Null when nothing was saved, for example when the main process has never reached
        // dispatchInit; then no module gets onInitSub.
        ArrayList<Object> modulesId = MmkvStore.getInstance().getObject("base_module_ids", ArrayList.class);
        BLog.d(TAG, "dispatchInitSub, processName=" + processName);
        if (modulesId == null) {
            return;
        }
        // Modules run in the order returned by SdkInfo; the saved list is used only to test
        // membership.
        for (IModuleInit module : modules) {
            try {
                int moduleId = module.getModuleId();
                if (containsId(modulesId, moduleId)) {
                    long t0 = System.currentTimeMillis();
                    module.onInitSub(context, processName);
                    long t1 = System.currentTimeMillis();
                    BLog.d(TAG, "dispatchInitSub, moduleId=" + moduleId + ", costTime=" + (t1 - t0));
                }
            } catch (Error | Exception e) {
                // Error is caught as well as Exception, so one module's failure does not stop
                // onInitSub for the modules after it.
                BLog.e(TAG, "module name=" + module.getClass().getName() + ", errMsg:" + String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes by callers affect isModuleInit and what is
     * saved.
     */
    public static List<Integer> getInitModules() {
        return sInitModules;
    }

    /**
     * Same key as dispatchInit, so this overwrites the stored list with the current in-memory one.
     */
    public static void saveInitModuleIds() {
        MmkvStore.getInstance().putObject("base_module_ids", sInitModules);
    }

    /**
     * 当组件已经初始化时，返回true；否则返回false
     * @param moduleId 组件id
     * @return 是否已初始化
     */
    public static boolean isModuleInit(int moduleId) {
        if (sInitModules.contains(moduleId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first bean with a matching id, or null when none matches.
     */
    private static AppModuleBean getModuleBeanFromId(List<AppModuleBean> appModuleBeans, int moduleId) {
        for (AppModuleBean appModuleBean : appModuleBeans) {
            if (appModuleBean.getModuleId() == moduleId) {
                return appModuleBean;
            }
        }
        return null;
    }

    private static List<Integer> initModulesWithConfig(Context context, List<IModuleInit> modules, AppModuleResponseBean appModuleResponseBean) {
        List<Integer> initIds = new ArrayList<>();
        // An empty server list returns no ids, so dispatchInit hides every ModuleData, including
        // modules initialised earlier.
        List<AppModuleBean> appModuleBeans = AppModuleManager.parseModuleList(appModuleResponseBean.getModuleData());
        if (appModuleBeans.size() == 0) {
            // 接口返回模块列表为空，直接返回
            return initIds;
        }
        String cmConfigStr = appModuleResponseBean.getCmConfig();
        for (IModuleInit module : modules) {
            String data = null;
            try {
                int moduleId = module.getModuleId();
                BLog.d(TAG, "initModulesWithConfig, moduleId=" + moduleId + ",initClass=" + module.getClass().getName());

                // A module missing from the server list is neither initialised nor counted, so it
                // is hidden even if it was initialised before. A listed module that is already
                // initialised is counted without running onInit again.
                AppModuleBean appModuleBean = getModuleBeanFromId(appModuleBeans, moduleId);
                long t0 = System.currentTimeMillis();
                // 模块接口不存在或者模块已经初始化时不做初始化
                if (appModuleBean == null || isModuleInit(moduleId)) {
                    if (appModuleBean != null) {
                        initIds.add(moduleId);
                    }
                    continue;
                }
                // 有缓存配置取缓存的配置
                data = AppModuleManager.getModuleConfig(context, moduleId);
                // A cached config string takes priority over the server's module data, parsed into
                // a JsonElement with Gson.
                JsonElement configData = data == null ? appModuleBean.getModuleData() : new GsonBuilder().create().fromJson(data, JsonElement.class);
                // Arrays, primitives and JsonNull are replaced by an empty object. A null
                // configData throws here, and the catch below logs it, leaving the module
                // uncounted.
                JsonObject jsonObject = configData.isJsonObject() ? configData.getAsJsonObject() : new JsonObject();
                // cmConfig is added only when absent: {"a":1} becomes {"a":1,"cmConfig":...}, and
                // an existing cmConfig value is kept.
                if (!jsonObject.has("cmConfig")) {
                    jsonObject.addProperty("cmConfig", cmConfigStr);
                }
                module.onInit(context, jsonObject);
                long t1 = System.currentTimeMillis();
                BLog.d(TAG, "initModulesWithConfig, moduleId=" + moduleId + ", costTime=" + (t1 - t0) + ",data=" + jsonObject);

                // Ids are recorded only after onInit returns normally, so a throwing module is
                // neither visible nor saved for sub-init.
                initIds.add(moduleId);
                addInitModule(moduleId);
            } catch (Error | Exception e) {
                BLog.e(TAG, "module name=" + module.getClass().getName() + ", errMsg:" + String.valueOf(e.getMessage()));
            }
        }
        return initIds;
    }

    private static List<Integer> initModulesWithoutConfig(Context context, List<IModuleInit> modules) {
        List<Integer> initIds = new ArrayList<>();
        // 接口没有配置相关信息的时候，对本地配置进行一次初始化
        for (IModuleInit module : modules) {
            try {
                int moduleId = module.getModuleId();
                // 已初始化的模块直接跳过
                if (isModuleInit(moduleId)) {
                    initIds.add(moduleId);
                    continue;
                }
                BLog.d(TAG, "initModulesWithoutConfig, moduleId=" + moduleId + ",initClass=" + module.getClass().getName());
                // With no server config, every module not yet initialised gets onInit with null
                // config data.
                module.onInit(context, null);
                initIds.add(moduleId);
                addInitModule(moduleId);
            } catch (Error | Exception e) {
                BLog.e(TAG, "module name=" + module.getClass().getName() + ", errMsg:" + String.valueOf(e.getMessage()));
            }
        }
        return initIds;
    }
}
