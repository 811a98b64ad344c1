/*
 * Starts the TTAdSdk ad SDK at most once and gates access to it behind the initialized flag. init
 * sets the flag and calls TTAdSdk.init with a config from buildConfig. Until then,
 * requestPermission does nothing and getAdManager returns null, so callers must either null-check
 * or call init first.
 */
package com.syvotia.base.toutiao;

import android.content.Context;

import com.syvotia.common.utils.CommonUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class TtAdSdkManager {

    private volatile boolean initialized;

    private static class InstanceHolder {
        private static final TtAdSdkManager instance = new TtAdSdkManager();
    }

    public static TtAdSdkManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 代码主动检测和request应用使用权限。
     *
     * @param activity
     */
    public void requestPermission(Context activity) {
        if (!initialized) {
            return;
        }

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    private TtAdSdkManager() {

    }


    /**
     * The flag is set before TTAdSdk.init, and any later call returns at once, so a second init
     * with another appId or appName is ignored. The application context is passed rather than the
     * caller's context, which may be an Activity.
     */
    private void initSdk(Context context, String appId, String appName) {
        if (!initialized) {
            initialized = true;
            //start to init sdk
            TTAdSdk.init(context.getApplicationContext(), buildConfig(appId, appName));
        }
    }

    public TTAdManager getAdManager() {
        if (!initialized) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public void init(Context context, String appId, String appName) {
        initSdk(context, appId, appName);
    }

    private boolean isWifiOnlyDownload() {
        return false;
    }


    private TTAdConfig buildConfig(String appId, String appName) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(0)
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(CommonUtils.isLogDebugMode()) //调试模式下打开SDK日志
                .supportMultiProcess(false); //是否支持多进程，true支持
        // isWifiOnlyDownload returns false, so the else branch with its list of four network types
        // is the one applied.
        if (isWifiOnlyDownload()) {
            builder.directDownloadNetworkType(4); //允许直接下载的网络状态集合
        } else {
            builder.directDownloadNetworkType(4, 2, 3, 5); //允许直接下载的网络状态集合
        }
        builder.build();
        return builder.build();
    }

}
