/*
 * Starts the ad SDK once, guarded by the sInit flag, and gates access to it. init builds a
 * configuration from the given app id and app name, then starts the SDK with the application
 * context. Until that has happened, get returns null and requestPermissionIfNecessary returns
 * without doing anything.
 */
package com.syvotia.base.toutiao;

import android.content.Context;

import com.syvotia.common.utils.CommonUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class TTAdManagerHolder {
    /**
     * This is set before the SDK call, so it stays true even if TTAdSdk.init throws, and later
     * init calls are then skipped.
     */
    public volatile boolean sInit;

    public static TTAdManagerHolder getInstance() {
        return SingletonInstanceHolder.INSTANCE;
    }

    private TTAdManagerHolder() {

    }

    private boolean checkNetwork() {
        return false;
    }

    private TTAdConfig buildConfig(String ttKey, String ttName) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                // 必选，填写正确的appID
                .appId(ttKey)
                // 使用TextureView控件播放视频
                .useTextureView(true)
                // 必选，填写App名称
                .appName(ttName)
                // 使用Title bar主题
                .titleBarTheme(0)
                // 不允许sdk展示通知栏提示
                .allowShowNotify(false)
                .allowShowPageWhenScreenLock(true)
                // 根据调试模式开关sdk的log
                .debug(CommonUtils.isLogDebugMode())
                // 不支持多进程
                .supportMultiProcess(false);

        // checkNetwork returns false, so the four-type list in the else branch is the one applied.
        if (checkNetwork()) {
            // 设置允许直接下载的网络状态
            builder.directDownloadNetworkType(4);
        } else {
            // 设置允许直接下载的网络状态
            builder.directDownloadNetworkType(4, 2, 3, 5);
        }
        builder.build();

        return builder.build();
    }

    private void doInit(Context context, String ttKey, String ttName) {
        if (!sInit) {
            sInit = true;
            // The application context is passed, so the SDK receives no Activity even when the
            // caller passes one.
            TTAdSdk.init(context.getApplicationContext(), buildConfig(ttKey, ttName));
        }
    }

    public TTAdManager get() {
        if (!sInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public void requestPermissionIfNecessary(Context context) {
        if (!sInit) {
            return;
        }
        // 申请sdk需要的权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    public void init(Context context, String ttKey, String ttName) {
        doInit(context, ttKey, ttName);
    }

    public static class SingletonInstanceHolder {
        public static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();
    }
}
