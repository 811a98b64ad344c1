/*
 * Requests banner and native ads for numeric ad positions, either through one shared
 * WelfareAdCacheRequest or directly through the ReaperAdSDK load manager. The request methods
 * prefetch into the cache with no callback. The show and requestNativeAd paths pass a callback and
 * count a page view first. The load methods skip the cache and hand the caller's SDK listener
 * straight to the load manager after counting a page view. Most entry points treat position -1 as
 * "no ad" and return early. bannerWidth is shared state that every banner call overwrites.
 */
package com.syvotia.welfare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperLoadManager;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.NativeAdCallBack;
import com.fighter.loader.listener.NativeAdListener;

import java.util.List;

public class BannerAdManager {
    public static final String TAG = "WelfareBannerAds";

    /**
     * Taken once when the singleton is built and never refreshed, since the field is final; the
     * null checks below log "not init" for the case where the SDK returned no manager at that
     * moment.
     */
    public final ReaperLoadManager loadManager = ReaperAdSDK.getLoadManager();

    public static BannerAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static BannerAdManager instance = new BannerAdManager();
        public static BannerAdManager getInstance() {
            return instance;
        }
    }

    /**
     * A single cache shared by every ad position and both ad kinds; clearAdCache releases all of
     * it at once.
     */
    public WelfareAdCacheRequest<List<AdCallBack>> adCallbacks = new WelfareAdCacheRequest<>();
    /**
     * Both cache-based banner paths use this size; doLoadBannerAd names the same constant directly
     * instead of reading this field.
     */
    public ReaperBannerPositionAdSpace.AdSize adSize = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200_BLACK;
    /**
     * Width in dp of the most recent banner request; each banner call recomputes it from the
     * current activity.
     */
    public int bannerWidth;

    /**
     * 清除缓存广告
     */
    public void clearAdCache() {
        adCallbacks.release();
    }

    /**
     * 请求特定广告位的聚合广告
     */
    public void requestBannerPosition(Activity activity, int adPosId) {
        // -1 is the sentinel for "no ad position", so nothing is requested or logged.
        if (adPosId == -1) {
            return;
        }
        String posId = String.valueOf(adPosId);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        WelfareLog.logDebugWithTag(TAG, "requestBannerPositionAd = " + posId);
        // Leaves a 60 dp margin, e.g. a screen width of 360 gives a 300 dp banner.
        bannerWidth = DisplayUtils.getScreenWidthDp(activity) - 60;
        // No callback is passed, so nothing is notified here when the request completes.
        adCallbacks.requestBannerPositionAd(activity, posId, bannerWidth, true, adSize, null);
    }

    /**
     * 展示特定广告位的聚合广告
     */
    public void showBannerPosition(Activity activity, int adPosId, WelfareAdCacheRequest.LoadCallback<AdCallBack> callback) {
        if (activity == null) {
            return;
        }
        if (adPosId == -1) {
            return;
        }
        String posId = String.valueOf(adPosId);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        WelfareLog.logDebugWithTag(TAG, "showBannerPositionAd = " + posId);
        // When the SDK is initialized, a page view is counted on every show call, whether or not an ad arrives.
        if (loadManager != null) {
            loadManager.reportPV(posId);
        } else {
            WelfareLog.logErrorWithTagged(TAG, "ReaperAdSDK is not init");
        }
        bannerWidth = DisplayUtils.getScreenWidthDp(activity) - 60;
        // Adapts the cache's list result to the single-ad callback the caller gave, and forwards
        // closes unchanged.
        WelfareAdCacheRequest.LoadCallback<List<AdCallBack>> loadCallback = new WelfareAdCacheRequest.LoadCallback<List<AdCallBack>>() {
            @Override
            public void onClosed() {
                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onLoaded(List<AdCallBack> extra) {
                // Only the first ad is handed on; a null or empty list produces no onLoaded call,
                // so the caller gets no failure signal.
                if (extra != null && extra.size() > 0) {
                    AdCallBack adCallBack = extra.get(0);
                    if (callback != null) {
                        callback.onLoaded(adCallBack);
                    }
                }
            }
        };
        // Unlike requestBannerPosition, this call carries a callback, so the caller is told when
        // the ad loads.
        adCallbacks.requestBannerPositionAd(activity, posId, bannerWidth, true, adSize, loadCallback);
    }

    /**
     * Bypasses the shared cache: each call builds a new ad space and the SDK reports straight to
     * the given listener.
     */
    public void loadBannerAd(Activity activity, String adPosId, BannerPositionAdListener listener) {
        doLoadBannerAd(activity, adPosId, listener);
    }

    private void doLoadBannerAd(Activity activity, String adPosId, BannerPositionAdListener listener) {
        if (loadManager == null) {
            WelfareLog.logErrorWithTagged(TAG, "ReaperAdSDK is not init");
            return;
        }
        // The position arrives here as text, so the sentinel is compared as the string "-1"; a
        // null id compares false and goes on to load.
        if ("-1".equalsIgnoreCase(adPosId)) {
            WelfareLog.logErrorWithTagged(TAG, "adPosId = -1");
            return;
        }
        WelfareLog.logInfoWithTag(TAG, "requestBannerAd " + adPosId);
        loadManager.reportPV(adPosId);
        ReaperBannerPositionAdSpace adSpace = new ReaperBannerPositionAdSpace(adPosId, ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200_BLACK);
        // Same 60 dp margin rule as the cache paths, set on this ad space only and not on the
        // shared bannerWidth.
        adSpace.setWidth(DisplayUtils.getScreenWidthDp(activity) - 60);
        loadManager.loadBannerPositionAd(adSpace, listener);
    }

    /**
     * 请求特定广告位的聚合广告
     */
    public void requestBannerAd(Context context, int adPosId) {
        if (adPosId == -1) {
            return;
        }
        String posId = String.valueOf(adPosId);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        WelfareLog.logDebugWithTag(TAG, "requestBannerAd = " + posId);
        // Goes through the cache's native request, not the banner one, with no callback, so this
        // only prefetches.
        adCallbacks.requestNativeAd(context, posId, null);
    }

    /**
     * 展示特定广告位的聚合广告
     */
    public void requestNativeAd(Context context, int adPosId, WelfareAdCacheRequest.LoadCallback<NativeAdCallBack> callback) {
        if (adPosId == -1) {
            return;
        }
        String posId = String.valueOf(adPosId);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        // Counts a page view for the position before the cache request, the same as the banner
        // show path.
        loadManager.reportPV(posId);
        adCallbacks.requestNativeAd(context, posId, callback);
    }

    public void loadNativeAd(String adPosId, NativeAdListener listener) {
        doLoadNativeAd(adPosId, listener);
    }

    private void doLoadNativeAd(String adPosId, NativeAdListener listener) {
        if (loadManager == null) {
            WelfareLog.logErrorWithTagged(TAG, "ReaperAdSDK is not init");
            return;
        }
        WelfareLog.logInfoWithTag(TAG, "requestNativeAd " + adPosId);
        loadManager.reportPV(adPosId);
        // A plain ad space carries only the position id; no size or width is set for native ads.
        ReaperAdSpace adSpace = new ReaperAdSpace(adPosId);
        loadManager.loadNativeAd(adSpace, listener);
    }

}
