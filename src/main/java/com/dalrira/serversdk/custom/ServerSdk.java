package com.dalrira.serversdk.custom;

import android.content.Context;

import internal.server.sdk.core.impl.SdkManager;

/**
 * Static facade: each call forwards to SdkManager; no state is kept here.
 */
public class ServerSdk {
    /**
     * 获取sdk对象
     *
     * @param context         上下文
     * @param accessKeyId     提供方assessKeyId
     * @param accessKeySecret 提供方accessKeySecret
     * @param <T>             对象
     */
    public static <T> T getSdk(Context context, String accessKeyId, String accessKeySecret) {
        // T comes from the caller's target type; nothing here checks it.
        return SdkManager.getSdk(context, accessKeyId, accessKeySecret);
    }

    /**
     * 设置是否开启debug
     *
     * @param isDebug 是否开启
     */
    public static void setDebug(boolean isDebug) {
        SdkManager.setDebug(isDebug);
    }

    /**
     * 设置调试tag
     *
     * @param debugTag 标记
     */
    public static void setDebugTag(String debugTag) {
        SdkManager.setDebugTag(debugTag);
    }
}
