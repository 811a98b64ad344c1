/*
 * Decides when interstitial ads for the main screen and for tab switches are loaded and shown, on
 * top of one shared AdCacheRequest. Each request method reads its slot's cloud config
 * ("0_insert_adv_201" for main, "0_insert_adv_202" for tab), falling back to app-level ids, and
 * stores the position id and interval that the matching show method later reads. Each show method
 * compares the current time with that slot's last show time, and it reports a page view and
 * requests an ad only once the interval has passed. Showing the main ad also resets the tab timer
 * and posts a deferred task to the main thread 30 seconds later.
 */
package com.syvotia.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.DateTimeUtils;
import com.syvotia.config.base.AdConfig;
import com.syvotia.config.base.BaseModuleManager;
import com.syvotia.main.product.ProductConfig;
import com.syvotia.main.wanhui.AdCacheRequest;
import com.syvotia.report.BReport;
import com.fighter.loader.AdInfoBase;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

public class InteractionAdManager {
    private static final String TAG =  "InteractionAdRequest";

    /**
     * Base unit for the tab interval is one minute, so feature-config values are read as a count
     * of minutes.
     */
    private static final int DEFAULT_INTERVAL_MS = 60 * 1000;
    private static final String INTERAD_INTERVAL_KEY = "INTERAD_INTERVAL";

    /**
     * Tab interval in ms, set by requestTabInterAd; when it is not above 0, showTabInteractionAd
     * uses the feature-config interval instead.
     */
    private long tabIntervalMs = 0;
    /**
     * Main interval in ms, set only when the 201 config exists; while it is 0, any elapsed time
     * passes the show check.
     */
    private long mainIntervalMs = 0;

    /**
     * Bound to the main looper so the deferred task runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    private String mainPositionId;
    /**
     * Epoch millis of the last main show; starting at 0 lets the first show through.
     */
    private long lastMainShowTime;

    private String tabPositionId;
    private long lastTabShowTime;

    private AdConfig mainConfig;
    private AdConfig tabConfig;

    private AdCacheRequest cacheRequest = new AdCacheRequest<InteractionExpressAdCallBack>();

    private InteractionAdManager() {
    }

    /**
     * Holder idiom: JVM class initialization creates the instance once, on the first getInstance
     * call, even with concurrent callers.
     */
    private static class InstanceHolder {
        private static InteractionAdManager instance = new InteractionAdManager();
    }

    /**
     * Reads the position id from the callback's ad info, returning the literal "unknow" when the
     * callback or its ad info is null.
     */
    private String getPositionId(InteractionExpressAdCallBack callBack) {
        if (callBack != null) {
            AdInfoBase adInfo = callBack.getAdInfo();
            if (adInfo != null) {
                return adInfo.getAdPosId();
            }
        }
        return "unknow";
    }

    public static InteractionAdManager getInstance() {
        return InstanceHolder.instance;
    }

    public void clearCache() {
        cacheRequest.destroyAll();
    }


    public void requestMainInterAd(Activity activity) {
        mainConfig = BaseModuleManager.getAdConfig("0_insert_adv_201");
        if (mainConfig != null) {
            mainPositionId = String.valueOf(mainConfig.getAdvPositionId());
            // Converted to ms on the next line, e.g. 30 becomes 30000; when the config is null,
            // the previous interval is kept.
            mainIntervalMs = mainConfig.getInterval(); //秒
            mainIntervalMs = mainIntervalMs * 1000;
        } else {
            mainPositionId = AppSpec.getMainInterAdId();
        }

        if (TextUtils.isEmpty(mainPositionId)) {
            BLog.d(TAG, "requestMainInterAd, adMainPosition empty");
            return;
        }
        BLog.d(TAG, "requestMainInterAd, adMainPosition = " + mainPositionId + ", adMainCloudIntervalTime=" + mainIntervalMs);
        // Preloads into the cache with no callback; the show method later requests the same
        // position with a callback.
        cacheRequest.requestInterAd(activity, mainPositionId, AdCacheRequest.REQUEST_POLICY.INTERATION, null, null);
    }

    public void showMainInteractionAd(Activity activity, AdCacheRequest.AdCacheCallback<InteractionExpressAdCallBack> callback) {
        mainConfig = BaseModuleManager.getAdConfig("0_insert_adv_201");
        if (mainConfig != null) {
            mainPositionId = String.valueOf(mainConfig.getAdvPositionId());
        }

        // Keeps an id from an earlier call if one is set, otherwise falls back to the app-level
        // main id.
        if (TextUtils.isEmpty(mainPositionId)) {
            mainPositionId = AppSpec.getMainInterAdId();
        }

        if (TextUtils.isEmpty(mainPositionId)) {
            BLog.d(TAG, "showMainIteractionAd, adMainPosition empty");
            return;
        }

        BLog.d(TAG, "showMainIteractionAd, adMainPosition = " + mainPositionId);

        long current = System.currentTimeMillis();
        long intervalTime = mainIntervalMs;
        BLog.d(TAG, "showMainIteractionAd, intervalTime = " + intervalTime +
                ", lastTime = " + DateTimeUtils.format(lastMainShowTime, "yyyy-MM-dd HH:mm:ss"));
        // Example: with an interval of 60000 and lastMainShowTime still 0, the first call passes;
        // a second call 20 s after a show is skipped.
        if (current - lastMainShowTime > intervalTime) {
            ReaperAdSDK.getLoadManager().reportPV(mainPositionId);
            cacheRequest.requestInterAd(activity, mainPositionId, AdCacheRequest.REQUEST_POLICY.INTERATION, null, callback);
            lastMainShowTime = System.currentTimeMillis();
        }

        // Resetting the tab timer here makes a tab ad within one tab interval of the main ad fail
        // its check, e.g. a switch 30 s later with a 60 s interval.
        lastTabShowTime = System.currentTimeMillis();
        handler.postDelayed(new DeferredModuleInit(this, activity), 30 * 1000);
    }

    public void requestTabInterAd(Activity activity) {
        tabConfig = BaseModuleManager.getAdConfig("0_insert_adv_202");
        if (tabConfig != null) {
            tabPositionId = String.valueOf(tabConfig.getAdvPositionId());
            tabIntervalMs = tabConfig.getInterval();
            tabIntervalMs = tabIntervalMs * 1000;
        } else {
            tabPositionId = AppSpec.getMainTabInterAdId();
            // The feature value counts minutes and defaults to 1 (60000 / 60000); for example, 3
            // gives 180000 ms.
            tabIntervalMs = ProductConfig.getFeatureConfig(INTERAD_INTERVAL_KEY, DEFAULT_INTERVAL_MS / (60 * 1000)) * 60 * 1000;
        }

        if (TextUtils.isEmpty(tabPositionId)) {
            BLog.d(TAG, "requestMainInterAd, adTabPosition empty");
            return;
        }
        BLog.d(TAG, "requestMainTabAd, cloudConfig = " + tabPositionId + ", adTabCloudIntervalTime = " + tabIntervalMs);
        BLog.d(TAG, "requestMainTabAd, adTabPosition = " + tabPositionId);
        cacheRequest.requestInterAd(activity, tabPositionId, AdCacheRequest.REQUEST_POLICY.INTERATION, null, null);
    }

    /**
     * 显示tab切换的插页广告
     *
     * @param activity 显示广告位的activity
     * @param callback 显示广告结果回调
     */
    public void showTabInteractionAd(Activity activity, AdCacheRequest.AdCacheCallback<InteractionExpressAdCallBack> callback) {
        long current = System.currentTimeMillis();
        long intervalTime;
        // The value must be a whole number of minutes, because parseLong throws on anything else.
        String interadIntervalConfig = ProductConfig.getFeatureConfig(INTERAD_INTERVAL_KEY);
        if (TextUtils.isEmpty(interadIntervalConfig)) {
            intervalTime = DEFAULT_INTERVAL_MS;
        } else {
            intervalTime = DEFAULT_INTERVAL_MS * Long.parseLong(interadIntervalConfig);
        }

        // A positive interval from requestTabInterAd overrides the feature-config value.
        if (tabIntervalMs > 0) {
            intervalTime = tabIntervalMs;
        }

        // tabPositionId is set only by requestTabInterAd, so that method must run first or nothing
        // is shown.
        if (TextUtils.isEmpty(tabPositionId)) {
            BLog.d(TAG, "showTabIteractionAd, adTabPosition empty");
            return;
        }

        BLog.d(TAG, "showTabIteractionAd, intervalTime = " + intervalTime +
                ", lastTime = " + DateTimeUtils.format(lastTabShowTime, "yyyy-MM-dd HH:mm:ss"));
        if (current - lastTabShowTime > intervalTime) {
            ReaperAdSDK.getLoadManager().reportPV(tabPositionId);
            BReport.get().onEvent(activity.getApplicationContext(),
                    0, "main_tabad_needshow");
            // The timer is set before the request is made, so a failed load still starts a new
            // interval.
            lastTabShowTime = current;
            cacheRequest.requestInterAd(activity, tabPositionId,
                    AdCacheRequest.REQUEST_POLICY.INTERATION, null,
                    new InteractionAdCacheCallback(this, callback));

        }
    }
}
