/*
 * Keeps the news module's config in static fields shared by all callers. init stores the module
 * data, builds the Config on its first call, and posts onConfigChanged when data had been stored
 * before. It also starts a config request when none has answered and none is running. The request
 * runs on the HTTP client's thread; when its answer parses, the parameters are copied into the
 * Config before the answer is published and onConfigReady is posted to the main thread. Writes
 * happen under the class lock, and the data fields are volatile so the getters can read them
 * without it.
 */
package com.dalrira.news.initial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalrira.news.config.Config;
import com.dalrira.news.utils.NewsLogger;
import com.google.gson.Gson;
import com.syvotia.common.utils.CommonUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the news module's config: the module data from the module-strategy config, and the answer
 * of the news endpoint's config api (adsense content and parameters). The endpoint is the built-in
 * one, or the test server (debug.bricks.server.url when set) while the app's test-server switch is
 * on. Listeners are told on the main thread.
 */
public class NewsConfigManager {
    private static final String TAG = "NewsConfigManager";

    public static final String BASE_URL = "https://news.example";
    public static final String TEST_BASE_URL = "https://test-news.example";
    public static final String CFG_API = "/news/v1/cfg";

    public interface ConfigListener {
        /** The module data changed after it had been set once. */
        void onConfigChanged();

        /** The config api answered; the adsense content is available from now on. */
        void onConfigReady();
    }

    private static final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final OkHttpClient httpClient = new OkHttpClient();

    private static volatile ModuleData moduleData;
    private static volatile CfgResponse cfgResponse;
    private static Config config;
    /**
     * This is true from the start of a request until it fails or answers, so init runs at most one
     * request at a time. After a failure or an unreadable answer it is false again, and the next
     * init asks once more.
     */
    private static boolean requesting = false;

    public static String getBaseUrl() {
        String base = BASE_URL;
        // The custom address replaces the test server only when the switch is on and the address
        // is non-empty.
        if (CommonUtils.requestTestServer()) {
            base = TEST_BASE_URL;
            String custom = CommonUtils.getCustomServerUrl();
            if (!TextUtils.isEmpty(custom)) {
                base = custom;
            }
        }
        return base;
    }

    /**
     * Stores the module data and asks the config api once, unless it has already answered or is
     * being asked.
     */
    public static synchronized void init(Context context, ModuleData data) {
        // True whenever data had been stored before, even if the new data is the same. A first
        // call, or a call while the stored data is null, posts nothing.
        boolean changed = moduleData != null;
        moduleData = data;
        if (config == null) {
            config = new Config(context);
        }
        if (changed) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ConfigListener listener : listeners) {
                        listener.onConfigChanged();
                    }
                }
            });
        }
        if (cfgResponse == null && !requesting) {
            requesting = true;
            requestCfg();
        }
    }

    private static void requestCfg() {
        Request request = new Request.Builder().url(getBaseUrl() + CFG_API).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewsLogger.error(TAG, "request cfg failed: %s", e);
                synchronized (NewsConfigManager.class) {
                    requesting = false;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgResponse cfg = null;
                try {
                    // A failed status or a missing body leaves cfg null, and this is handled below
                    // just like a parse error.
                    if (response.isSuccessful() && response.body() != null) {
                        cfg = new Gson().fromJson(response.body().string(), CfgResponse.class);
                    }
                } catch (RuntimeException | IOException e) {
                    NewsLogger.error(TAG, "parse cfg failed: %s", e);
                } finally {
                    // Closing in finally releases the response whether or not reading the body
                    // threw.
                    response.close();
                }
                synchronized (NewsConfigManager.class) {
                    requesting = false;
                    if (cfg == null) {
                        // Nothing is published, so cfgResponse stays null and a later init asks
                        // again.
                        return;
                    }
                    if (cfg.parameters != null) {
                        for (Map.Entry<String, Object> entry : cfg.parameters.entrySet()) {
                            config.put(Config.ConfigType.PARAMETERS, null, entry.getKey(), entry.getValue());
                        }
                    }
                    // This is set only after the parameters are in the Config, so a non-null
                    // adsense content means the parameters are there too.
                    cfgResponse = cfg;
                }
                NewsLogger.debug(TAG, "cfg ready, adsense: %s", getAdsenseContent());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConfigListener listener : listeners) {
                            listener.onConfigReady();
                        }
                    }
                });
            }
        });
    }

    public static void addListener(ConfigListener listener) {
        // A listener that is already in the list is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    public static ModuleData getModuleData() {
        return moduleData;
    }

    public static CfgResponse.AdsenseContent getAdsenseContent() {
        // The field is read once into a local so that the null check and the field access see the
        // same answer.
        CfgResponse cfg = cfgResponse;
        return cfg == null ? null : cfg.adsense_content;
    }

    /**
     * The module's config; null before the module is initialised.
     */
    public static Config getConfig() {
        return config;
    }
}
