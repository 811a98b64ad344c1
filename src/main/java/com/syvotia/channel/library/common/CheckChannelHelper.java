/*
 * Static front end over the shared channel manager. It installs a result listener, reads the
 * current, original and installed channels, builds a log text from the stored channel preferences,
 * and turns channel logging on or off. Everything goes through ChannelManager.INSTANCE, so the
 * listener and context state are shared by all callers.
 */
package com.syvotia.channel.library.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvotia.channel.library.api.ChannelCheckListener;

import bricks.channel.sdk.internal.ChannelManager;
import bricks.channel.sdk.internal.ChannelLogger;
import bricks.channel.sdk.internal.ChannelPrefs;

public class CheckChannelHelper {

    public static final String TAG = "CheckChannelHelper";

    /**
     * 初始化渠道监听。
     */
    public static void setChannelListener(Context context, boolean debug, ChannelCheckListener channelLinester) {
        // 设置监听会替换原有的渠道监听
        ChannelManager manager = ChannelManager.INSTANCE;
        // The listener is replaced even when context is null; in that case no check runs and the
        // new listener is not called here.
        manager.listener = channelLinester;
        if (context != null) {
            manager.checkChannel(context, debug);
            if (manager.listener != null) {
                ChannelCheckListener listener;
                String channel;
                // Reports the cached channel when one is set, otherwise the value from
                // loadChannel, together with the installed channel read through the manager's own
                // context.
                if (TextUtils.isEmpty(manager.cachedChannel)) {
                    listener = manager.listener;
                    channel = manager.loadChannel();
                } else {
                    listener = manager.listener;
                    channel = manager.cachedChannel;
                }
                listener.checkChannel(channel, manager.getInstalledChannel(manager.context));
            }
        }
    }

    /**
     * 获取当前渠道号。
     *
     * @return 渠道号
     */
    public static String getCurrentChannel(Context context) {
        return ChannelManager.INSTANCE.getChannel(context, true);
    }

    public static String getLogSp() {
        ChannelManager manager = ChannelManager.INSTANCE;
        Context appContext = manager.context;
        String log = "";
        // The result stays "" while the manager has no context.
        if (appContext != null) {
            SharedPreferences sp = ChannelPrefs.getInstance(appContext).prefs;
            String key = "current_channel";
            ChannelPrefs helper;
            // 当前渠道为空时使用原始渠道
            if (TextUtils.isEmpty(sp.getString("current_channel", ""))) {
                helper = ChannelPrefs.getInstance(manager.context);
                key = "original_channel";
            } else {
                helper = ChannelPrefs.getInstance(manager.context);
            }
            // For example, with current_channel unset and original_channel set to "a", the
            // effective channel is "a".
            String effectiveChannel = helper.prefs.getString(key, "");
            // Builds four labelled lines, each ending in a newline, holding the original,
            // installed-package, effective and history channel values; each value is "" when its
            // key is absent.
            log = "\u521d\u59cb\u6e20\u9053: " + ChannelPrefs.getInstance(manager.context).prefs.getString("original_channel", "")
                    + "\n\u83b7\u53d6\u5f53\u524d\u5b89\u88c5\u5305\u7684\u6e20\u9053(\u4e0d\u4e00\u5b9a\u751f\u6548): "
                    + ChannelPrefs.getInstance(manager.context).prefs.getString("current_app_channel", "") + "\n\u5f53\u524d\u751f\u6548\u6e20\u9053: "
                    + effectiveChannel + "\n\u5386\u53f2\u6e20\u9053: " + ChannelPrefs.getInstance(manager.context).prefs.getString("history_channel", "") + "\n";
        }
        return log;
    }

    /**
     * 获取当前渠道号。
     *
     * @return 渠道号
     */
    public static String getCurrentChannel(Context context, boolean fromFirst) {
        // fromFirst goes straight to the manager; the one-argument overload passes true.
        return ChannelManager.INSTANCE.getChannel(context, fromFirst);
    }

    /**
     * 获取原始渠道。
     *
     * @return 渠道号
     */
    public static String getOriginalChannelId(Context context) {
        return ChannelManager.INSTANCE.getInstalledChannel(context);
    }

    /**
     * 设置日志开关。
     */
    public static void setLoggingEnabled(boolean enabled) {
        // This sets a static flag, so it changes logging for every caller in the process.
        ChannelLogger.debug = enabled;
    }
}
