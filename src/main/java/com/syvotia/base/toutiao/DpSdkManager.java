/*
 * Starts the AppLog analytics SDK and then the DPSdk content SDK, and hands out draw widgets from
 * the DPSdk factory. A single instance is reached through getInstance. init builds the DPSdkConfig
 * from the caller's partner, key and app id, then chooses between an asset JSON file and that
 * config alone. createDrawWidget calls DPSdk.factory() directly and makes no check of its own that
 * init has run.
 */
package com.syvotia.base.toutiao;

import android.content.Context;
import android.content.res.AssetManager;

import com.syvotia.common.utils.CommonUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class DpSdkManager {
    /**
     * The instance is created once, the first time getInstance loads this holder class.
     */
    private static class InstanceHolder {
        private static final DpSdkManager instance = new DpSdkManager();
    }

    public static DpSdkManager getInstance() {
        return DpSdkManager.InstanceHolder.instance;
    }

    private DpSdkManager() {

    }


    /**
     * 初始化 AppLog 与 DPSdk
     *
     * @param context
     * @param channel
     * @param appId
     */
    public void init(Context context, String channel, String appId, String tt_partner, String tt_secureKey, DPSdkConfig.InitListener initListener) {
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        //不使用ab测试
        config.setAbEnable(false);
        //启动SDK发送数据，日志收集服务开始
        config.setAutoStart(true);
        // AppLog is started here because the DPSdk config below sets needInitAppLog(false), which
        // leaves that step to this call.
        AppLog.init(context, config);

        DPSdkConfig sdkConfig = new DPSdkConfig.Builder()
                .debug(CommonUtils.isLogDebugMode())
                .needInitAppLog(false)
                .partner(tt_partner)
                .secureKey(tt_secureKey)
                .appId(appId)
                .initListener(initListener)
                .build();
        // use DP_SDK_Setting.json first
        if (hasAssetFile(context, "DP_SDK_Setting.json")) {
            // 使用asset目录下json文件初始化SDK
            DPSdk.init(context, "DP_SDK_Setting.json", sdkConfig);
        } else {
            // 回退使用客户端传递参数初始化SDK
            DPSdk.init(context, sdkConfig);
        }
    }

    /**
     * Looks only at the top level of assets and compares names exactly after trimming fileName. A
     * listing error is printed and reported as false, so init falls back to the parameter-only
     * path.
     */
    private boolean hasAssetFile(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            String[] names = am.list("");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }
}
