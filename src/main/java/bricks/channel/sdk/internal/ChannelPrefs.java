package bricks.channel.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved channel state: original_channel (first install), current_app_channel (channel of the
 * installed package), current_channel (the effective one) and history_channel.
 */
public class ChannelPrefs {

    private static final String PREFS_NAME = "bricks_channel";

    private static volatile ChannelPrefs instance;

    public final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelPrefs.class) {
                if (instance == null) {
                    instance = new ChannelPrefs(context);
                }
            }
        }
        return instance;
    }
}
