/*
 * Collects version information for the base library, optional third-party ad SDKs and registered
 * modules. It uses reflection, so a class that is not present only yields a default value. Module
 * version fields are read from BuildConfig classes whose names ConfigData maps from module ids.
 * Third-party versions are looked up once and cached in static fields, and buildIntegrationInfo
 * combines all these lookups into one report. Helpers also check for a native library in the app's
 * library directory and compare dotted version strings.
 */
package com.syvotia.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.base.module.ModuleListLoader;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.constant.ConfigData;
import com.syvotia.wrapper.BKManagerSdk;
import com.fighter.reaper.BumpVersion;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SdkInfo {

    /**
     * Returned by the third-party version getters when the lookup fails or yields an empty string.
     */
    public static final String NOT_SUPPORT = "Not Support";

    private static final String TAG = "c";
    /**
     * Filled lazily by getModuleInits and never reset here, so every later caller shares the same
     * list.
     */
    private static List<IModuleInit> moduleInits = null;

    // 各广告缓存这在这里
    private static String csjVersion = "";
    /**
     * Like csjVersion, these stay unset until their getter runs. TextUtils.isEmpty treats null and
     * "" alike, so both mean not yet looked up.
     */
    private static String gdtVersion;
    private static String baiduVersion;
    private static String juxiaoVersion;
    private static String toutiaoVersion;
    private static String ksVersion;

    public static String getBaseVersion() {
        return getVersionName("com.syvotia.base.BuildConfig");
    }

    public static String getModuleName(int module) {
        return ConfigData.getModuleName(module);
    }

    public static String getThemeVersion() {
        return getVersionName("com.syvotia.lib.theme.BuildConfig");
    }

    /**
     * Returns 0 when no BuildConfig class is mapped for the module, or when the class or an int
     * VERSION_CODE field cannot be read. Failures are only logged.
     */
    public static int getModuleVersionCode(int module) {
        String moduleBuildConfig = ConfigData.getModuleBuildConfig(module);
        if (TextUtils.isEmpty(moduleBuildConfig)) {
            return 0;
        }
        int versionCode = 0;
        try {
            Class<?> cls = Class.forName(moduleBuildConfig);
            Field field = cls.getField("VERSION_CODE");
            // The field is static, so no instance is passed. A value that is not an Integer fails
            // the cast and is caught like a missing field.
            versionCode = (int) field.get(null);
        } catch (Exception e) {
            BLog.e(TAG, "moduleId=" + module + " has not defined VERSION_CODE");
        }
        return versionCode;
    }

    /**
     * Uses the same lookup as getModuleVersionCode, but for the String VERSION_NAME field. It
     * returns an empty string on any failure.
     */
    public static String getModuleVersionName(int module) {
        String moduleBuildConfig = ConfigData.getModuleBuildConfig(module);
        if (TextUtils.isEmpty(moduleBuildConfig)) {
            return "";
        }
        String versionName = "";
        try {
            Class<?> cls = Class.forName(moduleBuildConfig);
            Field field = cls.getField("VERSION_NAME");
            versionName = (String) field.get(null);
        } catch (Exception e) {
            BLog.e(TAG, "moduleId=" + module + " has not defined VERSION_NAME");
        }
        return versionName;
    }

    public static String getJuxiaoVersion() {
        // After one lookup the field holds either a real version or NOT_SUPPORT, and both are
        // non-empty. A failed lookup is therefore cached as well and is never retried.
        if (!TextUtils.isEmpty(juxiaoVersion)) {
            return juxiaoVersion;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.ak.torch.base.d.a");
            Method method = clazz.getDeclaredMethod("a");
            // setAccessible lets the reflective call reach a method that is not public.
            method.setAccessible(true);
            // The method is static, so null is passed as the invoke target.
            juxiaoVersion = (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        juxiaoVersion = orNotSupported(juxiaoVersion);
        return juxiaoVersion;
    }

    public static String getKsVersion() {
        if (!TextUtils.isEmpty(ksVersion)) {
            return ksVersion;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.kwad.sdk.api.KsAdSDK");
            Method method = clazz.getDeclaredMethod("getSDKVersion");
            method.setAccessible(true);
            ksVersion = (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ksVersion = orNotSupported(ksVersion);
        return ksVersion;
    }

    public static String getToutiaoVersion() {
        if (!TextUtils.isEmpty(toutiaoVersion)) {
            return toutiaoVersion;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.bytedance.sdk.dp.DPSdk");
            Method method = clazz.getDeclaredMethod("getVersion");
            method.setAccessible(true);
            toutiaoVersion = (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toutiaoVersion = orNotSupported(toutiaoVersion);
        return toutiaoVersion;
    }

    /**
     * Shared by the getters for fixed class names. Any failure, including a missing class, gives
     * an empty string and a log line rather than NOT_SUPPORT.
     */
    public static String getVersionName(String clzString) {
        String versionName = "";
        try {
            Class<?> cls = Class.forName(clzString);
            Field field = cls.getField("VERSION_NAME");
            versionName = (String) field.get(null);
        } catch (Exception e) {
            BLog.e(TAG, clzString + " has not defined VERSION_NAME");
        }
        return versionName;
    }

    public static String getRedenvelopeVersion() {
        return getVersionName("com.syvotia.common.redenvelope.BuildConfig");
    }

    /**
     * Reads the int CONFIG_API field from the module's BuildConfig. It gives 0 when no class name
     * is mapped or the field cannot be read.
     */
    public static Integer getModuleConfigApi(int module) {
        String configBuildConfig = ConfigData.getModuleBuildConfig(module);
        if (TextUtils.isEmpty(configBuildConfig)) {
            return 0;
        }
        int configApi = 0;
        try {
            Class<?> cls = Class.forName(configBuildConfig);
            Field field = cls.getField("CONFIG_API");
            configApi = (int) field.get(null);
        } catch (Exception e) {
            BLog.e(TAG, "moduleId=" + module + " has not defined CONFIG_API");
        }
        return configApi;
    }

    /**
     * The context is used only on the first call. Later calls return the same cached list whatever
     * context is passed.
     */
    public static List<IModuleInit> getModuleInits(Context context) {
        if (moduleInits == null) {
            ModuleListLoader loader = new ModuleListLoader(context);
            moduleInits = loader.loadModuleInits();
        }
        return moduleInits;
    }

    /**
     * Keeps list order and drops an init when its normalized id equals the raw id of an init
     * already kept. Example: ids 3 then 5 keep only 3, because 5 normalizes to 3. Ids 1 then 2
     * keep both, because the kept init still reports 1.
     */
    public static List<IModuleInit> getUniqueModuleInits(Context context) {
        List<IModuleInit> initLevels = new ArrayList<>();
        List<IModuleInit> moduleInits = getModuleInits(context);
        for (IModuleInit init : moduleInits) {
            int currentModuleId = normalizeModuleId(init.getModuleId());
            boolean shouldAddNewItem = true;
            for (IModuleInit initLevel : initLevels) {
                if (currentModuleId == initLevel.getModuleId()) {
                    shouldAddNewItem = false;
                    break;
                }
            }
            if (shouldAddNewItem) {
                initLevels.add(init);
            }
        }
        return initLevels;
    }

    private static String orNotSupported(String adVersion) {
        return TextUtils.isEmpty(adVersion) ? NOT_SUPPORT : adVersion;
    }

    // 动态获取穿山甲广告sdk版本号
    public static String getCsjVersion() {
        if (!TextUtils.isEmpty(csjVersion)) {
            return csjVersion;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            Method method = clazz.getDeclaredMethod("getAdManager");
            method.setAccessible(true);
            // getAdManager returns an object, and getSDKVersion is looked up on that object's
            // runtime class rather than on the class named above.
            Object invoke = method.invoke(null);
            Method getSDKVersion = invoke.getClass().getDeclaredMethod("getSDKVersion");
            getSDKVersion.setAccessible(true);
            csjVersion = (String) getSDKVersion.invoke(invoke);
        } catch (Exception e) {
            e.printStackTrace();
        }
        csjVersion = orNotSupported(csjVersion);
        return csjVersion;
    }

    // 动态获取广点通sdk版本号
    public static String getGdtVersion() {
        if (!TextUtils.isEmpty(gdtVersion)) {
            return gdtVersion;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.qq.e.comm.managers.status.SDKStatus");
            Method method = clazz.getDeclaredMethod("getIntegrationSDKVersion");
            method.setAccessible(true);
            gdtVersion = (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gdtVersion = orNotSupported(gdtVersion);
        return gdtVersion;
    }

    // 动态获取百度广告sdk版本号
    public static String getBaiduVersion(Context context) {
        if (!TextUtils.isEmpty(baiduVersion)) {
            return baiduVersion;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.baidu.mobads.sdk.internal.be");
            // Here the version method is an instance method, so an object is first built through
            // the class's public Context constructor.
            Constructor<?> declaredConstructor = clazz.getConstructor(Context.class);
            Object instance = declaredConstructor.newInstance(context);
            Method method = clazz.getDeclaredMethod("a");
            method.setAccessible(true);
            baiduVersion = (String) method.invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        baiduVersion = orNotSupported(baiduVersion);
        return baiduVersion;
    }

    /**
     * Calls every version getter in a fixed order, then adds one line per unique module from
     * getUniqueModuleInits, giving its upper-cased name and VERSION_NAME. With print set to true
     * the report is also written to the error log, and it is returned either way.
     */
    public static String buildIntegrationInfo(Context context, boolean print) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n**********bricks sdk info START: " + BKManagerSdk.getVersion() + "　**********\n");
        sb.append("Base : " + SdkInfo.getBaseVersion() + "\n");
        sb.append("Reaper : " + BumpVersion.value() + "\n");
        sb.append("Redenvelope : " + SdkInfo.getRedenvelopeVersion() + "\n");
        sb.append("ThemeSdk : " + SdkInfo.getThemeVersion() + "\n");
        sb.append("Juxiao : " + SdkInfo.getJuxiaoVersion() + "\n");
        sb.append("CSJ : " + SdkInfo.getCsjVersion() + "\n");
        sb.append("GDT : " + SdkInfo.getGdtVersion() + "\n");
        sb.append("TouTiao : " + SdkInfo.getToutiaoVersion() + "\n");
        sb.append("KuaiShou : " + SdkInfo.getKsVersion() + "\n");
        sb.append("BaiDu : " + SdkInfo.getBaiduVersion(context) + "\n\n");
        List<IModuleInit> initLevels = SdkInfo.getUniqueModuleInits(context);
        for (IModuleInit init : initLevels) {
            int currentModuleId = init.getModuleId();
            // toUpperCase is called directly on the result, so getModuleName must return non-null
            // for every listed module id.
            sb.append(getModuleName(currentModuleId).toUpperCase());
            sb.append(" : ");
            sb.append(SdkInfo.getModuleVersionName(currentModuleId));
            sb.append("\n");
        }
        sb.append("**********bricks sdk infos END**********\n");
        String result = sb.toString();
        if (print) {
            BLog.e(TAG, "printIntegrationInfo:\n" + result);
        }
        return result;
    }

    /**
     * 检查so文件是否存在。soName缺少后缀时自动补上.so
     */
    public static boolean hasSoFile(Context context, String soName) {
        if (TextUtils.isEmpty(soName)) {
            return false;
        }
        // A name that contains .so anywhere is left as it is. For example, libfoo becomes
        // libfoo.so, while libfoo.so.1 stays unchanged.
        if (!soName.contains(".so")) {
            soName += ".so";
        }
        try {
            if (TextUtils.isEmpty(soName)) {
                return false;
            }
            // Looks in the app's own native library directory. Errors such as a missing package
            // are caught below and give false.
            String fileDir = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.nativeLibraryDir;
            File file = new File(fileDir);
            // A missing directory is only logged, and the method falls through to return false.
            if (!file.exists()) {
                BLog.e(TAG, "checkSoFile: fileDir not exists");
            } else {
                File[] childFiles = file.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    BLog.e(TAG, "checkSoFile: childFiles is null");
                    return false;
                }
                for (File child : childFiles) {
                    // The match is exact and case-sensitive on the file name.
                    if (child.getName().equals(soName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            BLog.e(TAG, "checkSoFile:  error: ", e);
        }
        return false;
    }

    /**
     * Compares segment by segment, and the first difference decides. A longer segment counts as
     * larger, and segments of equal length fall back to String.compareTo. For 1.10 against 1.9,
     * segment 10 is one character longer, so the result is positive. If all shared segments match,
     * the version with more segments is larger, so 1.2.1 beats 1.2. Only the sign is meaningful,
     * and a null argument throws NullPointerException at split.
     */
    public static int compareVersion(String version1, String version2) {
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minSize = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        for (int i = 0; i < minSize; ++i) {
            String v1 = version1Array[i];
            String v2 = version2Array[i];
            diff = v1.length() - v2.length();
            if (diff == 0) {
                diff = v1.compareTo(v2);
            }
            if (diff != 0) {
                break;
            }
        }
        diff = (diff != 0) ? diff : version1Array.length - version2Array.length;
        return diff;
    }

    /**
     * Ids 1, 2, 3 and 5 all collapse to 3, and other ids pass through unchanged.
     * getUniqueModuleInits uses this mapping to detect duplicates.
     */
    public static int normalizeModuleId(int moduleId) {
        if (1 == moduleId || 5 == moduleId || 2 == moduleId || 3 == moduleId) {
            return 3;
        }
        return moduleId;
    }
}
