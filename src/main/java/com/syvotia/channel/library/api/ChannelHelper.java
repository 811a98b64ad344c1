/*
 * Static entry points over ChannelManager.INSTANCE for reading the current and installed channel,
 * running a channel check and dumping stored channel values. startChannelCheck stores the listener
 * on the manager and runs the check. It then reports the current and installed channel through
 * that listener on the calling thread. getChannelDebugInfo reads ChannelPrefs directly and needs
 * the manager to already hold a context.
 */
package com.syvotia.channel.library.api;

import android.content.Context;
import android.text.TextUtils;

import bricks.channel.sdk.internal.ChannelManager;
import bricks.channel.sdk.internal.ChannelLogger;
import bricks.channel.sdk.internal.ChannelPrefs;

/**
 * SDK对外调用API
 */
public class ChannelHelper {

    private static final String TAG = "CheckChannelHelper";

    /**
     * 获取当前渠道号（强制检测）
     *
     * @param context 上下文
     * @return 渠道号
     */
    public static String getCurrentChannel(Context context) {
        return ChannelManager.INSTANCE.getChannel(context, true);
    }

    public static String getInstalledChannel(Context context) {
        return ChannelManager.INSTANCE.getInstalledChannel(context);
    }


    /**
     * 用于自测 不是开发过程必须调用的
     *
     * @return 渠道调试信息，未初始化时为空串
     */
    public static String getChannelDebugInfo() {
        StringBuilder builder = new StringBuilder();
        ChannelManager instance = ChannelManager.INSTANCE;
        // When the manager has no context, nothing is appended and the result is an empty string.
        if (instance.context != null) {
            String currentChannel = ChannelPrefs.getInstance(instance.context).prefs.getString("current_channel", "");
            // The effective channel falls back to original_channel when current_channel is missing
            // or empty; for example, current_channel "" with original_channel "a" shows "a".
            if (TextUtils.isEmpty(currentChannel)) {
                currentChannel = ChannelPrefs.getInstance(instance.context).prefs.getString("original_channel", "");
            }
            builder.append("初始渠道: ").append(ChannelPrefs.getInstance(instance.context).prefs.getString("original_channel", "")).append("\n");
            builder.append("获取当前安装包的渠道(不一定生效): ").append(ChannelPrefs.getInstance(instance.context).prefs.getString("current_app_channel", "")).append("\n");
            builder.append("当前生效渠道: ").append(currentChannel).append("\n");
            builder.append("历史渠道: ").append(ChannelPrefs.getInstance(instance.context).prefs.getString("history_channel", "")).append("\n");
        }
        return builder.toString();
    }

    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @param forced  forced true表示需要强制检测
     * @return 渠道号
     */
    public static String getChannel(Context context, boolean forced) {
        return ChannelManager.INSTANCE.getChannel(context, forced);
    }

    /**
     * 开始渠道检测
     *
     * @param context  上下文
     * @param forced   true表示需要强制检测
     * @param listener 检测渠道回调
     */
    public static void startChannelCheck(Context context, boolean forced, ChannelCheckListener listener) {
        ChannelManager manager = ChannelManager.INSTANCE;
        // The listener is stored even when context is null, but in that case no check runs and no
        // callback is made.
        manager.listener = listener;
        if (context != null) {
            manager.checkChannel(context, forced);
            if (manager.listener != null) {
                ChannelCheckListener callback = manager.listener;
                // 优先使用已缓存的渠道号
                String channel;
                // The cached value wins, and loadChannel is consulted only when cachedChannel is
                // null or empty. The installed channel is read with the manager's stored context,
                // not with the argument.
                if (TextUtils.isEmpty(manager.cachedChannel)) {
                    channel = manager.loadChannel();
                } else {
                    channel = manager.cachedChannel;
                }
                callback.checkChannel(channel, manager.getInstalledChannel(manager.context));
            }
        }
    }

    public static void setDebugEnabled(boolean debug) {
        ChannelLogger.debug = debug;
    }
}
