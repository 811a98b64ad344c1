package com.syvotia.channel.library.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bricks.channel.core.impl.ChannelManager;
import bricks.channel.core.impl.ChannelLogger;
import bricks.channel.core.impl.SharedPrefsHelper;

/**
 * Static facade over ChannelManager.INSTANCE.
 */
public class CheckChannelHelper {

    public static final String TAG = "CheckChannelHelper";

    /**
     * 初始化渠道监听。
     */
    public static void setChannelListener(Context context, boolean debug, UpdateChannelListener channelLinester) {
        // 设置监听会替换原有的渠道监听
        ChannelManager manager = ChannelManager.INSTANCE;
        // The listener is replaced even when context is null, but channel initialization and the
        // callback only run when a context is given.
        manager.updateChannelListener = channelLinester;
        if (context != null) {
            manager.initChannel(context, debug);
            if (manager.updateChannelListener != null) {
                UpdateChannelListener listener;
                String channel;
                // Falls back to readChannel() when the cached channel is empty. The listener
                // receives the effective channel and the original channel ID.
                if (TextUtils.isEmpty(manager.channel)) {
                    listener = manager.updateChannelListener;
                    channel = manager.readChannel();
                } else {
                    listener = manager.updateChannelListener;
                    channel = manager.channel;
                }
                listener.checkChannel(channel, manager.getOriginalChannelId(manager.context));
            }
        }
    }

    /**
     * 获取当前渠道号。
     *
     * @return 渠道号
     */
    public static String getCurrentChannel(Context context) {
        return ChannelManager.INSTANCE.getCurrentChannel(context, true);
    }

    /**
     * Builds a multi-line debug text from the saved channel preferences. Returns "" while the
     * manager has no context.
     */
    public static String getLogSp() {
        ChannelManager manager = ChannelManager.INSTANCE;
        Context appContext = manager.context;
        String log = "";
        if (appContext != null) {
            SharedPreferences sp = SharedPrefsHelper.getInstance(appContext).sp;
            String key = "current_channel";
            SharedPrefsHelper helper;
            // 当前渠道为空时使用原始渠道
            if (TextUtils.isEmpty(sp.getString("current_channel", ""))) {
                helper = SharedPrefsHelper.getInstance(manager.context);
                key = "original_channel";
            } else {
                helper = SharedPrefsHelper.getInstance(manager.context);
            }
            String effectiveChannel = helper.sp.getString(key, "");
            // Four labelled lines from original_channel, current_app_channel, the effective
            // channel and history_channel. A missing key prints as empty.
            log = "\u521d\u59cb\u6e20\u9053: " + SharedPrefsHelper.getInstance(manager.context).sp.getString("original_channel", "")
                    + "\n\u83b7\u53d6\u5f53\u524d\u5b89\u88c5\u5305\u7684\u6e20\u9053(\u4e0d\u4e00\u5b9a\u751f\u6548): "
                    + SharedPrefsHelper.getInstance(manager.context).sp.getString("current_app_channel", "") + "\n\u5f53\u524d\u751f\u6548\u6e20\u9053: "
                    + effectiveChannel + "\n\u5386\u53f2\u6e20\u9053: " + SharedPrefsHelper.getInstance(manager.context).sp.getString("history_channel", "") + "\n";
        }
        return log;
    }

    /**
     * 获取当前渠道号。
     *
     * @return 渠道号
     */
    public static String getCurrentChannel(Context context, boolean fromFirst) {
        return ChannelManager.INSTANCE.getCurrentChannel(context, fromFirst);
    }

    /**
     * 获取原始渠道。
     *
     * @return 渠道号
     */
    public static String getOriginalChannelId(Context context) {
        return ChannelManager.INSTANCE.getOriginalChannelId(context);
    }

    /**
     * 设置日志开关。
     */
    public static void setLoggingEnabled(boolean enabled) {
        // Static flag that switches ChannelLogger output for the whole process.
        ChannelLogger.enabled = enabled;
    }
}
