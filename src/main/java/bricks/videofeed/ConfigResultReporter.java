package bricks.videofeed;

import android.os.Handler;
import android.os.Looper;

import com.dalrira.lib.xutils.log.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the result of a config request to the pages, on the main thread: a success reaches every
 * ConfigChangeListener, a failure reaches the active host (or stays pending while there is none).
 */
public class ConfigResultReporter {
    public static final String TAG = "ConfigResultReporter";

    public static ConfigUpdateCallback activeHost;
    public static final List<ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** A failure message no host has seen yet. */
    public static String pending;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void reportSuccess() {
        LogUtils.debug(TAG, "config success");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                pending = null;
                for (ConfigChangeListener listener : listeners) {
                    listener.onConfigUpdated();
                }
            }
        });
    }

    public static void reportFailure(final String message) {
        LogUtils.error(TAG, "config failed: " + message);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ConfigUpdateCallback host = activeHost;
                if (host == null) {
                    pending = message;
                } else {
                    host.onConfigFailed(message);
                }
            }
        });
    }
}
