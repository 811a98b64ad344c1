/*
 * Sets up the Reaper ad SDK in the processes that need it. init first gives WebView a data
 * directory per process on Android 9 and later. It then calls initSdk only in the main process or
 * the one named with the :browser suffix. initSdk fills the SDK's four extension parameters from
 * app and stored config, applies the switches for magic parameters and location, and calls
 * ReaperAdSDK.init last.
 */
package com.syvotia.main.wanhui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ProcessUtils;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.FeatureConfig;
import com.syvotia.main.product.Features;
import com.fighter.loader.ExtendParamSetter;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperCustomController;
import com.fighter.loader.ReaperMagicParameters;

import java.util.HashMap;

public class AdSdkInitializer {

    private final String processSuffix = ":browser"; //格式为 ":xxx"

    private static final class Holder {
        private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    }

    public static AdSdkInitializer getInstance() {
        return AdSdkInitializer.Holder.INSTANCE;
    }

    private AdSdkInitializer() {
    }

    public void init(Context context) {
        // Android 9.0上可以通过setDataDirectorySuffix来为每个进程的WebView目录添加后缀，区分开各个进程的WebView数据目录。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process keeps the default directory; any other process, such as
            // package:browser, uses its full process name as the suffix.
            String processName = getProcessName(context);
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //只在需要的进程调用初始化
        String processName = getProcessName(context);
        if(TextUtils.equals(context.getPackageName(), processName) ||
            TextUtils.equals(context.getPackageName() + processSuffix, processName)) {
            initSdk(context);
        }
    }

    private void initSdk(Context context){
        ExtendParamSetter.setExt1(AppSpec.getAppChannel());
        if (Features.needLoginFeature(context)) {
            ExtendParamSetter.setExt2(String.valueOf(ConfigManager.getAccountId(context)));
        }
        // Plan and group ids come from MMKV and fall back to the string unknow when no value is
        // stored.
        ExtendParamSetter.setExt3(MmkvStore.getInstance().getMmkv().decodeString("base_config_planid", "unknow"));
        ExtendParamSetter.setExt4(MmkvStore.getInstance().getMmkv().decodeString("base_config_groupid", "unknow"));
        ReaperAdSDK.initConfigValue(new HashMap<String, String>());
        String appId = String.valueOf(AppSpec.getAppId());
        String appKey = AppSpec.getAppKey();
        //按功能配置禁止 ReaperMagicParameters 初始化
        String disableImmoDeafult = FeatureConfig.getFeatureConfig("DISABLE_IMMO_DEFAULT", "false");
        // parseBoolean returns true only for the text true in any case, so any other value leaves
        // magic parameters enabled.
        boolean disableFlag = Boolean.parseBoolean(disableImmoDeafult);
        if(disableFlag) {
            // Any Error or Exception thrown while setting the flag is swallowed, so SDK
            // initialisation still goes ahead.
            try {
                ReaperMagicParameters.shouldInit = false;
            }catch (Error e) {
            }catch (Exception e) {

            }
        }

        //是否使用定位服务，默认使用
        String useLocation = FeatureConfig.getFeatureConfig("REAPER_USE_LOCATION", "true");
        if (!Boolean.parseBoolean(useLocation)) {
            ReaperCustomController.setCanUseLocation(false);
        }

        ReaperAdSDK.init(context, appId, appKey);
    }

    private String getProcessName(Context context){
        return ProcessUtils.getCurrentProcessName();
    }
}
