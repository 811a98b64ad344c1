/*
 * Starts the video feed SDK in one of two modes. Both entry points run realInit, which stores the
 * application context and initializes MMKV, the red-envelope SDK and the config registry; init
 * then marks an external build and either reuses an unexpired cached config or queues a network
 * fetch, while internalInit marks an internal build, obtains an OAID through the MdidSdk when
 * needed and initializes reporting. realInit must come before any MMKV use because
 * MMKV.defaultMMKV relies on MMKV.initialize.
 */
package com.syvotia.videofeed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import bricks.videofeed.AdConfigRegistry;
import bricks.videofeed.BuildFlags;
import bricks.videofeed.ConfigFetchTask;
import bricks.videofeed.ConfigHttpClient;
import bricks.videofeed.ConfigParser;
import bricks.videofeed.ConfigResultReporter;
import bricks.videofeed.FeedUtils;
import bricks.videofeed.OaidListener;
import bricks.videofeed.OaidStore;

import com.syvotia.common.redenvelope.RedEnvelopeSdk;
import com.syvotia.config.ConfigManager;
import com.syvotia.report.BReport;
import com.dalrira.news.annotation.KeepSource;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.dalrira.lib.xutils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import okhttp3.HttpUrl;

import org.json.JSONException;

/**
 * The entrance class of video feed, handling initialization. The
 * {@link #internalInit(Context)} also initializes OAID.
 */
@KeepSource
public class VideoFeed {
    private static final String TAG = "VideoFeed";

    /**
     * Solution ids compared with AdConfigRegistry.solutionId to choose the feed provider in
     * VideoFeedMainFragment.
     */
    public @interface Solution {
        int SOLUTION_BYTEDANCE = 798;
        int SOLUTION_KUAISHOU = 751;
    }

    public @interface Orientation {
        int VERTICAL = 101;
        int HORIZONTAL = 100;
    }

    /**
     * The cached config counts only while the stored expiry time, in epoch milliseconds, is later
     * than now and the stored text is non-empty and parses; a missing MMKV instance, an expiry of
     * 0, empty text or a JSONException all fall through to a fetch. On success configReady is set
     * at once; otherwise a ConfigFetchTask is queued on the shared ConfigHttpClient executor.
     */
    private static void externalConfigUpdate(Context context, String key, String pid, String token, String settings) {

        boolean hasConfig = false;
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            long expiredTime = mmkv.decodeLong("vdofd_feed_external_config_expired_time", 0L);
            LogUtils.debug(TAG, "Expired time: " + expiredTime);
            hasConfig = System.currentTimeMillis() < expiredTime;
        }

        if (hasConfig) {
            String config = mmkv.decodeString("vdofd_external_config", null);
            if (TextUtils.isEmpty(config)) {
                hasConfig = false;
            } else {
                try {
                    LogUtils.debug(TAG, "external config: " + config);
                    new ConfigParser().parseCmConfig(config, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hasConfig = false;
                }
            }
        }

        if (hasConfig) {
            BuildFlags.configReady = true;
        } else {
            synchronized (ConfigHttpClient.class) {
                ExecutorService pool = ConfigHttpClient.executor;
                HttpUrl url = HttpUrl.parse(ConfigManager.REQUEST_BASE_URL + "/new_cfg");

                // HttpUrl.parse returns null for text that is not a valid http or https URL, which
                // is reported as a failure instead of fetching.
                if (url == null) {
                    ConfigResultReporter.reportFailure("http url is null.");
                } else {
                    ConfigHttpClient.executor.execute(new ConfigFetchTask(url, key, token, context, pid, settings));
                }
            }
        }
    }

    private static void generateLocalConfig() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            mmkv.decodeBool("vdofd_feed_local_config_first_reward", true);
        }

        AdConfigRegistry.getInstance();
    }

    /**
     * realInit runs first so MMKV is ready before externalConfigUpdate reads its cache.
     */
    public static void init(Context context, String key, String pid, String token, String settings) {
        realInit(context);

        BuildFlags.internalBuild = false;

        externalConfigUpdate(context, key, pid, token, settings);
    }

    /**
     * Initialize OAID.
     *
     * @param context Application context.
     */
    public static void internalInit(Context context) {
        realInit(context);

        BuildFlags.internalBuild = true;

        LogUtils.info(OaidStore.TAG, "start init OAID");

        // isValid turns false at each step that rules out calling the MdidSdk: Android below 8.0,
        // or an OAID already stored under vdofd_oaid.
        boolean isValid = true;

        /* Disable QOS SDK */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            isValid = false;
            LogUtils.info(OaidStore.TAG, "Android version is less than 8.0, disable msa sdk");
            try {
                // The QOS SDK class is found by reflection so this works whether or not it is on
                // the classpath; any failure is printed and ignored.
                Class<?> qosClass = Class.forName("com.qihoo360.qos.QosSdk");
                Method disableMethod = qosClass.getDeclaredMethod("disableMsaSdk");
                disableMethod.invoke(qosClass);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (isValid) {
            OaidStore.oaid = FeedUtils.getString("vdofd_oaid", "");
            if (!TextUtils.isEmpty(OaidStore.oaid)) {
                isValid =  false;
            }
        }

        // If the MdidSdk class is missing, reporting is still initialized before the early return,
        // so BReport.init runs on every path.
        if (isValid) {
            try {
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                LogUtils.error(OaidStore.TAG, "MdidSdk not include");
                BReport.init(context);
                return;
            }
        }

        if (isValid) {
            // Result codes are only logged; none of them changes the flow.
            int num = MdidSdkHelper.InitSdk(context, true, new OaidListener());
            if (num == 1008612) {
                LogUtils.debug(OaidStore.TAG, "INIT_ERROR_DEVICE_NOSUPPORT");
            } else if (num == 1008613) {
                LogUtils.debug(OaidStore.TAG, "INIT_ERROR_LOAD_CONFIGFILE");
            } else if (num == 1008611) {
                LogUtils.debug(OaidStore.TAG, "INIT_ERROR_MANUFACTURER_NOSUPPORT");
            } else if (num == 1008614) {
                LogUtils.debug(OaidStore.TAG, "INIT_ERROR_RESULT_DELAY");
            } else if (num == 1008615) {
                LogUtils.debug(OaidStore.TAG, "INIT_HELPER_CALL_ERROR");
            }
        }

        BReport.init(context);
    }
    private static void realInit(Context context) {
        Context applicationContext = context.getApplicationContext();

        /* Config log level for VDOFD SDK. */
        LogUtils.config(applicationContext).setLevel(FeedUtils.isDebugMode() ? 2 : 5);

        LogUtils.info(TAG, "VDOFD v1.4.1");

        /* Keep application context and initialize MMKV. */
        BuildFlags.appContext = applicationContext;
        MMKV.initialize(applicationContext);

        try {
            // Failures of the red-envelope SDK are logged and do not stop the rest of
            // initialization.
            RedEnvelopeSdk.init(context);
        } catch (Exception e) {
            LogUtils.logException(e, "RedEnvelopeSdk init");
        }

        generateLocalConfig();
    }

}
