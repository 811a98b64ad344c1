package bricks.channel.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvotia.channel.library.api.ChannelCheckListener;

import java.io.IOException;
import java.util.Enumeration;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Detects the channel of the installed package and keeps the effective channel.
 * <p>
 * The package channel is the name of a "META-INF/channel_NAME" entry in the installed APK. The
 * first channel seen is kept as the original channel. A detected package channel that differs
 * from the effective one becomes the effective channel, and the old one is appended to the
 * history. A package without a channel entry leaves the effective channel as it was.
 */
public final class ChannelManager {

    private static final String TAG = "ChannelManager";

    private static final String CHANNEL_ENTRY_PREFIX = "META-INF/channel_";

    public static final ChannelManager INSTANCE = new ChannelManager();

    /**
     * Runs channel checks started from broadcasts off the main thread.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public volatile Context context;

    public volatile ChannelCheckListener listener;

    /**
     * The effective channel once it has been read; empty before.
     */
    public volatile String cachedChannel = "";

    private ChannelManager() {
    }

    /**
     * @param forced true to read the package channel again even if a channel is cached
     */
    public synchronized void checkChannel(Context context, boolean forced) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        if (!forced && !TextUtils.isEmpty(cachedChannel)) {
            return;
        }
        SharedPreferences prefs = ChannelPrefs.getInstance(this.context).prefs;
        String packageChannel = readPackageChannel(this.context);
        ChannelLogger.log(TAG, "checkChannel forced=" + forced + ", packageChannel=" + packageChannel);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_app_channel", packageChannel);
        if (TextUtils.isEmpty(prefs.getString("original_channel", "")) && !TextUtils.isEmpty(packageChannel)) {
            editor.putString("original_channel", packageChannel);
        }
        String effective = prefs.getString("current_channel", "");
        if (TextUtils.isEmpty(effective)) {
            effective = prefs.getString("original_channel", "");
        }
        if (!TextUtils.isEmpty(packageChannel) && !packageChannel.equals(effective)) {
            editor.putString("current_channel", packageChannel);
            if (!TextUtils.isEmpty(effective)) {
                String history = prefs.getString("history_channel", "");
                editor.putString("history_channel", TextUtils.isEmpty(history) ? effective : history + "," + effective);
            }
        }
        editor.apply();
        loadChannel();
    }

    /**
     * Reads the effective channel from the saved state, falling back to the original channel, and
     * caches it.
     */
    public String loadChannel() {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = ChannelPrefs.getInstance(context).prefs;
        String channel = prefs.getString("current_channel", "");
        if (TextUtils.isEmpty(channel)) {
            channel = prefs.getString("original_channel", "");
        }
        cachedChannel = channel;
        return channel;
    }

    public String getChannel(Context context, boolean forced) {
        checkChannel(context, forced);
        return TextUtils.isEmpty(cachedChannel) ? loadChannel() : cachedChannel;
    }

    /**
     * The channel of the first install.
     */
    public String getInstalledChannel(Context context) {
        return ChannelPrefs.getInstance(context).prefs.getString("original_channel", "");
    }

    private static String readPackageChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            return "";
        }
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_ENTRY_PREFIX)) {
                    return name.substring(CHANNEL_ENTRY_PREFIX.length());
                }
            }
        } catch (IOException e) {
            ChannelLogger.log(TAG, "readPackageChannel failed: " + e);
        }
        return "";
    }
}
