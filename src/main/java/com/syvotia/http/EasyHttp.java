/*
 * Keeps one lazily created settings object and one OkHttpClient built from it on demand. Setters
 * for timeouts, retries and logging drop the built client, so the next getOkHttpClient call
 * rebuilds it with the new values. Base url, cache mode and converter are read at request time and
 * leave the client alone. PostRequest takes the cache mode when it is created, resolves its url
 * through resolveUrl and posts its results through the shared main-thread Handler. getContext
 * returns null until init has run.
 */
package com.syvotia.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvotia.http.cache.converter.GsonDiskConverter;
import com.syvotia.http.cache.model.CacheMode;
import com.syvotia.http.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Entry point of the HTTP layer: global settings (base url, timeouts in milliseconds, retry
 * count, logging, cache defaults) and the request builders. Requests run on OkHttp; callbacks
 * are delivered on the main thread.
 */
public final class EasyHttp {
    private static Application sContext;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EasyHttp sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl;
    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;
    private int retryCount;
    private String debugTag;
    private boolean debug;
    private GsonDiskConverter cacheDiskConverter;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static EasyHttp getInstance() {
        if (sInstance == null) {
            synchronized (EasyHttp.class) {
                if (sInstance == null) {
                    sInstance = new EasyHttp();
                }
            }
        }
        return sInstance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        // Clearing the client makes the next getOkHttpClient call build a new one with this
        // timeout. A caller that already holds the old client keeps using it.
        client = null;
        return this;
    }

    public EasyHttp setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        client = null;
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    /** A request that fails with an IOException is sent again up to this many times. */
    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        client = null;
        return this;
    }

    /** Logs requests and responses under the given tag while enabled. */
    public EasyHttp debug(String tag, boolean isPrintException) {
        this.debugTag = tag;
        this.debug = isPrintException;
        client = null;
        return this;
    }

    public EasyHttp setCacheDiskConverter(GsonDiskConverter converter) {
        this.cacheDiskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public static CacheMode getCacheMode() {
        return getInstance().cacheMode;
    }

    public static Handler getMainHandler() {
        return getInstance().mainHandler;
    }

    /** Resolves a relative url against the base url; absolute urls are used as they are. */
    public static HttpUrl resolveUrl(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        // A url that does not parse as absolute, such as a bare path, is resolved against the base
        // url by URL reference rules. A base that does not end in a slash has its last segment
        // replaced. HttpUrl.get throws if the base url is not a valid http or https url.
        return HttpUrl.get(getInstance().baseUrl).resolve(url);
    }

    /** The shared client, built from the current settings. */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Synchronized, so two threads that both find no client cannot each build one. The builder
        // reads the settings as they are at this moment.
        EasyHttp http = getInstance();
        if (http.client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(http.readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(http.writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(http.connectTimeout, TimeUnit.MILLISECONDS);
            final int retries = http.retryCount;
            if (retries > 0) {
                // Makes retries + 1 attempts in total, so retryCount 2 gives three tries, and the
                // last IOException is rethrown. A non-2xx response is returned at once, and any
                // exception that is not an IOException passes straight through.
                builder.addInterceptor(chain -> {
                    IOException failure = null;
                    for (int i = 0; i <= retries; i++) {
                        try {
                            return chain.proceed(chain.request());
                        } catch (IOException e) {
                            failure = e;
                        }
                    }
                    throw failure;
                });
            }
            // Added after the retry interceptor, so each retried attempt is logged on its own,
            // including headers and bodies.
            if (http.debug) {
                final String tag = http.debugTag;
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d(tag, message));
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            // Later calls reuse the stored client until a setter clears it.
            http.client = builder.build();
        }
        return http.client;
    }
}
