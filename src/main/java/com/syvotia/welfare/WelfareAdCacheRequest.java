/*
 * Loads interaction express ads, native ads and banner-position ads through ReaperAdSDK and keeps
 * one ready ad per position id in each cache. For banners, that cached value is a list of ads.
 * Each public request method first serves a cached ad whose expiry still holds, removing it so it
 * is used once, and otherwise goes to a fetch method. The fetch method records a PendingRequest in
 * the shared pendingRequests map before starting the SDK load. The SDK listeners then render what
 * was loaded and either hand it to the waiting callback or store it in the matching cache. Ads
 * reported as shown are tracked in shownAds until closed, and release() destroys the tracked
 * interaction ads and drops the stored banner callback.
 */
package com.syvotia.welfare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fighter.loader.AdInfoBase;
import com.fighter.loader.NativeViewBinder;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;
import com.fighter.loader.listener.NativeAdCallBack;
import com.fighter.loader.listener.NativeAdListener;
import com.fighter.loader.listener.NativeAdRenderListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelfareAdCacheRequest<T> {
    public static final String TAG = "WelfareAdCacheRequest";
    /**
     * A pending request younger than this (20,000 ms) absorbs a repeated request for the same
     * position id; an older one is dropped and a fresh SDK load is started.
     */
    public static final int REQUEST_TIMEOUT_MS = 20 * 1000;
    /**
     * 5 * 10 * 1000 = 50,000 ms. An interaction or native ad that finishes rendering more than
     * this long after its request's time is cached instead of passed to the callback.
     */
    public static final int CALLBACK_TIMEOUT_MS = 5 * 10 * 1000;
    /**
     * Ready interaction ads per position id; an entry is removed when handed out or found expired,
     * so each cached ad is delivered at most once.
     */
    public HashMap<String, InteractionExpressAdCallBack> interactionAdCache = new HashMap<>();
    /**
     * Same rule as interactionAdCache, for rendered native ads.
     */
    public HashMap<String, NativeAdCallBack> nativeAdCache = new HashMap<>();
    /**
     * Holds, per position id, what the banner render callbacks stored: the ArrayList of rendered
     * banner ads cast to T.
     */
    public HashMap<String, T> bannerCache = new HashMap<>();
    /**
     * One map serves all three ad kinds, keyed only by position id, so an id has at most one
     * pending request whatever its kind. Entries go on failure, on load or render outcome, or when
     * older than REQUEST_TIMEOUT_MS at the next request.
     */
    public HashMap<String, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * Interaction and banner ads added by their onAdShow callbacks and removed on close or
     * dislike; release() walks this list.
     */
    public ArrayList<T> shownAds = new ArrayList<>();
    /**
     * Set only when banners are served from bannerCache, so a later dislike can still reach a
     * callback; cleared by release().
     */
    public LoadCallback<T> loadCallback;
    /**
     * Key in the SDK ad info params holding the load start time, compared against
     * System.currentTimeMillis() as a long.
     */
    public final String startTimeKey = "adCacheStartTime";
    /**
     * Key holding the ad's lifetime as a decimal string in seconds; the validity checks multiply
     * it by 1000.
     */
    public final String expireTimeKey = "expire_time";

    /**
     * Receives an ad (for banners, the list of rendered ads) through onLoaded; onClosed is called
     * only from the banner dislike path.
     */
    public interface LoadCallback<T> {
        void onLoaded(T ad);

        void onClosed();
    }

    /**
     * Record of an in-flight SDK load for one position id. The listener captures this object when
     * it is built, and a repeated request within REQUEST_TIMEOUT_MS overwrites callback and
     * requestTime on it, so the ad goes to the latest caller and the 50-second window counts from
     * the latest request.
     */
    public class PendingRequest {
        public String adPositionId;
        public LoadCallback callback;
        public long requestTime;

        /**
         * Delegates to Object.equals, so two records are equal only when they are the same
         * instance.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            return super.equals(other);
        }
    }

    /**
     * Serves a cached interaction ad when isAdValid accepts it, otherwise fetches. With a null
     * callback a valid cached ad stays in the cache and nothing is fetched, since the method
     * returns either way.
     */
    public void requestInteractionAd(Context context, String adPositionId,
                                     LoadCallback<InteractionExpressAdCallBack> callback) {
        InteractionExpressAdCallBack adBack = interactionAdCache.get(adPositionId);
        if (null != adBack) {
            boolean isValid = isAdValid(adBack);
            if (isValid) {
                WelfareLog.logDebugWithTag(TAG, "requestInterAd, cache valid");
                if (callback != null) {
                    WelfareLog.logDebugWithTag(TAG, "requestInterAd, use cache, callback now");
                    // Removed before onLoaded so the same ad is never handed out twice, even if
                    // the callback requests again.
                    interactionAdCache.remove(adPositionId);
                    callback.onLoaded(adBack);
                }
                return;
            } else {
                // An expired ad is dropped and a fresh load follows.
                interactionAdCache.remove(adPositionId);
                new HashMap<>();
            }
        }
        fetchInteractionAd(context, adPositionId, callback);
    }

    /**
     * Builds the SDK listener for one load. It must run after fetchInteractionAd has put the
     * PendingRequest, because the record is looked up here once and kept for all callbacks.
     */
    private InteractionExpressAdListener createInteractionListener(final Context context, final String adPositionId) {
        final PendingRequest request = pendingRequests.get(adPositionId);
        return new InteractionExpressAdListener() {

            @Override
            public void onFailed(String requestId, String errMsg) {
                WelfareLog.logErrorWithTagged(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                pendingRequests.remove(adPositionId);
            }

            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> ads) {
                WelfareLog.logInfoWithTag(TAG, "onInteractionExpressAdLoaded " + ads.size());
                // Only the first ad of the batch is rendered; the pending entry stays until
                // onRenderSuccess or onRenderFail reports on it, while an empty batch clears it at
                // once.
                if (!ads.isEmpty()) {
                    ads.get(0).render();
                } else {
                    pendingRequests.remove(adPositionId);
                }
            }

            @Override
            public void onAdShow(InteractionExpressAdCallBack ad) {
                String uuid = "";
                if (ad != null) {
                    uuid = ad.getUUID();
                    WelfareLog.logInfoWithTag(TAG, "onInteractionExpressAd onAdShow adId = " + uuid);
                }

                // Guards against duplicate entries if the same ad is reported shown more than
                // once; the cast is unchecked under erasure, so the ad enters the list whatever T
                // is.
                if (!shownAds.contains(ad)) {
                    shownAds.add((T) ad);
                }
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack ad) {
                WelfareLog.logInfoWithTag(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack ad) {
                WelfareLog.logInfoWithTag(TAG, "onInteractionAd Closed");
                // The closed ad is destroyed and untracked so release() does not destroy it a
                // second time.
                ad.destroy();
                shownAds.remove(ad);
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack adCallBack, String message, int errCode) {
                WelfareLog.logInfoWithTag(TAG, "onRenderFail msg: " + message + " , code: " + errCode);
                adCallBack.destroy();
                pendingRequests.remove(adPositionId);
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack adCallBack) {
                if (adCallBack != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    if (request != null && request.callback != null) {
                        // Deliver only if a caller is waiting and the render came within
                        // CALLBACK_TIMEOUT_MS of its requestTime. Example: requested at t=0 and
                        // rendered at t=60,000 ms gives 60,000 > 50,000, so the ad is cached for
                        // the next requestInteractionAd instead.
                        if (System.currentTimeMillis() - request.requestTime > CALLBACK_TIMEOUT_MS) {
                            interactionAdCache.put(adPositionId, adCallBack);
                            WelfareLog.logDebugWithTag(TAG, "onRenderSuccess, posid=" + adPositionId
                                    + ", request timeout, put ad in cache");
                        } else {
                            WelfareLog.logDebugWithTag(TAG, "onInteractionExpressAd onRenderSuccess, posid=" + adPositionId
                                    + ", valid ad, callback now");
                            request.callback.onLoaded(adCallBack);
                        }
                    } else {
                        // No caller is waiting (a prefetch with a null callback), so the ad is
                        // kept for the next request.
                        interactionAdCache.put(adPositionId, adCallBack);
                        WelfareLog.logDebugWithTag(TAG, "onRenderSuccess, posid=" + adPositionId
                                + ", put ad in cache");
                    }
                }
                // Runs whatever the outcome, ending the pending state so the next request for this
                // id starts a new load.
                pendingRequests.remove(adPositionId);
            }
        };
    }

    /**
     * Treats an ad as fresh when the time since params[startTimeKey] is at most expire_time
     * seconds. Example: started 10,000 ms ago with expire_time "30" gives 10,000 <= 30,000, so
     * valid. With expire_time missing, empty or not a number, expiredTime stays 0 and only an
     * elapsed time of 0 or less passes. A null ad, null ad info or empty params count as expired.
     */
    private boolean isAdValid(AdCallBack adCallBack) {
        if (adCallBack == null) {
            return false;
        }
        AdInfoBase adInfo = adCallBack.getAdInfo();
        if (adInfo == null) {
            WelfareLog.logInfoWithTag(TAG, "adInfo null");
            return false;
        }
        Map<String, Object> params = adInfo.getParams();
        if (params == null || params.size() == 0) {
            WelfareLog.logInfoWithTag(TAG, "params nul");
            return false;
        }
        long startTime = (long) params.get(startTimeKey);
        String expiredTimeStr = (String) params.get(expireTimeKey);
        long expiredTime = 0;
        if (expiredTimeStr != null) {
            try {
                if (expiredTimeStr.length() > 0) {
                    expiredTime = Long.parseLong(expiredTimeStr);
                }
            } catch (Exception e) {
                WelfareLog.logInfoWithTag(TAG, "expiredTime parse error");
            }
        }
        long elapseTime = System.currentTimeMillis() - startTime;
        return !(elapseTime > expiredTime * 1000);
    }

    /**
     * Starts an SDK interaction load unless the SDK is not initialised or the id is empty; in
     * those cases the callback is never called.
     */
    private void fetchInteractionAd(Context context, String adPositionId,
                                    LoadCallback<InteractionExpressAdCallBack> callback) {
        WelfareLog.logDebugWithTag(TAG, "requestInteractionExpressAd, adPositionId=" + adPositionId);
        if (!ReaperAdSDK.isInited()) {
            return;
        }
        if (TextUtils.isEmpty(adPositionId)) {
            return;
        }
        // A load for this id is already running. If it began within REQUEST_TIMEOUT_MS the new
        // caller takes it over instead of starting a second load; otherwise it is discarded and a
        // new load follows. Example: pending since 5,000 ms joins, pending since 25,000 ms
        // restarts.
        if (pendingRequests.get(adPositionId) != null) {
            WelfareLog.logDebugWithTag(TAG, "requestInterAd, adPositionId=" + adPositionId
                    + ", ad request task is running");
            PendingRequest item = pendingRequests.get(adPositionId);
            if (System.currentTimeMillis() - item.requestTime > REQUEST_TIMEOUT_MS) {
                pendingRequests.remove(adPositionId);
            } else {
                item.requestTime = System.currentTimeMillis();
                item.callback = callback;
                return;
            }
        }

        PendingRequest item = new PendingRequest();
        item.callback = callback;
        item.requestTime = System.currentTimeMillis();
        item.adPositionId = adPositionId;
        // Put before the listener is built, because createInteractionListener reads this entry
        // from the map.
        pendingRequests.put(adPositionId, item);
        ReaperAdSpace adSpace = new ReaperAdSpace(adPositionId);
        ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace, createInteractionListener(context, adPositionId));
    }

    /**
     * Same cache-then-fetch flow as requestInteractionAd, checked with isNativeAdValid; a null
     * callback also returns without fetching when a valid ad is cached.
     */
    public void requestNativeAd(Context context, String adPositionId, LoadCallback<NativeAdCallBack> callback) {
        NativeAdCallBack adBack = nativeAdCache.get(adPositionId);
        if (null != adBack) {
            boolean isValid = isNativeAdValid(adBack);
            if (isValid) {
                WelfareLog.logDebugWithTag(TAG, "requestBannerAd, cache valid");
                if (callback != null) {
                    WelfareLog.logDebugWithTag(TAG, "requestBannerAd, use cache, callback now");
                    nativeAdCache.remove(adPositionId);
                    callback.onLoaded(adBack);
                }
                return;
            } else {
                nativeAdCache.remove(adPositionId);
                new HashMap<>();
            }
        }
        fetchNativeAd(context, adPositionId, callback);
    }

    /**
     * Listener for one native load; as with interaction ads, the PendingRequest is looked up once
     * at creation.
     */
    private NativeAdListener createNativeListener(final Context context, final String adPositionId) {
        final PendingRequest request = pendingRequests.get(adPositionId);
        return new NativeAdListener() {

            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> ads) {
                WelfareLog.logInfoWithTag(TAG, "onAdLoadedNative = " + ads.size());
                if (ads.size() > 0) {
                    NativeAdCallBack adCallBack = ads.get(0);
                    if (adCallBack != null) {
                        // Only the first ad is rendered, and renderNativeAd delivers or caches it
                        // through the captured request.
                        renderNativeAd(context, adPositionId, adCallBack, request);
                    }
                }

                // The pending entry is cleared when the batch arrives rather than when rendering
                // reports back, so a new request for this id can start another load meanwhile.
                pendingRequests.remove(adPositionId);
            }

            @Override
            public void onNativeAdShow(NativeAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "onNativeAdShow uuid: " + adCallBack.getUUID());
                // Once a native ad is shown, a replacement is prefetched with a null callback if
                // none is cached or pending, so the next requestNativeAd can be served from
                // nativeAdCache.
                if ((null == nativeAdCache || !nativeAdCache.containsKey(adPositionId))
                        && !pendingRequests.containsKey(adPositionId)) {
                    WelfareLog.logDebugWithTag(TAG, "adCache no ad request one = " + adPositionId);
                    requestNativeAd(context, adPositionId, null);
                }
            }

            @Override
            public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "onNativeAdDismiss uuid: " + adCallBack.getUUID());
            }

            @Override
            public void onNativeAdClick(NativeAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "onNativeAdClick uuid: " + adCallBack.getUUID());
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                WelfareLog.logErrorWithTagged(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);

                pendingRequests.remove(adPositionId);
            }
        };
    }

    /**
     * Renders a native ad into the layout set on the binder, then delivers or caches it with the
     * same 50-second rule as interaction ads.
     */
    private void renderNativeAd(Context context, final String adPositionId, NativeAdCallBack adCallBack,
                                final PendingRequest request) {
        if (null == adCallBack) {
            return;
        }
        //调用view binder设置需要渲染的区域
        NativeViewBinder viewBinder = new NativeViewBinder();
        //设置模板id
        viewBinder.setLayoutId(R.layout.welfare_native_ad_layout)
                //设置主视图id
                .setMainImageView(R.id.image)
                //设置标题id
                .setTitleTextView(R.id.title)
                //设置描述id
                .setDescTextView(R.id.text)
                //设置关闭按钮id
                .setAdCloseView(R.id.close)
                //设置视频播放控件id
                .setVideoView(R.id.video_view)
                //设置广告来源id
                .setAdSourceView(R.id.ad_flag_source_layout);

        adCallBack.renderAdView(context, viewBinder, new NativeAdRenderListener() {
            @Override
            public void onRenderSuccess(NativeAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "showNativeAd#onRenderSuccess uuid: " + adCallBack.getUUID());
                // The request captured when the listener was built decides the outcome: a waiting
                // callback within CALLBACK_TIMEOUT_MS gets the ad, otherwise it goes to
                // nativeAdCache.
                if (request != null && request.callback != null) {
                    if (System.currentTimeMillis() - request.requestTime > CALLBACK_TIMEOUT_MS) {
                        nativeAdCache.put(adPositionId, adCallBack);
                        WelfareLog.logDebugWithTag(TAG, "onRenderSuccess, posid=" + adPositionId
                                + ", request timeout, put ad in cache");
                    } else {
                        WelfareLog.logDebugWithTag(TAG, "onRenderSuccess, posid=" + adPositionId
                                + ", valid ad, callback now");
                        request.callback.onLoaded(adCallBack);
                    }
                } else {
                    nativeAdCache.put(adPositionId, adCallBack);
                    WelfareLog.logDebugWithTag(TAG, "onRenderSuccess, posid=" + adPositionId
                            + ", put ad in cache");
                }
            }

            // A failed render is only logged; the pending entry was already removed in
            // onAdLoadedNative.
            @Override
            public void onRenderFail(NativeAdCallBack adCallBack, String errMsg) {
                WelfareLog.logInfoWithTag(TAG, "showNativeAd#onRenderFail uuid: " + adCallBack.getUUID());
            }
        });
    }

    /**
     * Mirrors fetchInteractionAd, including the 20-second takeover of a running load, but calls
     * loadNativeAd.
     */
    private void fetchNativeAd(Context context, String adPositionId, LoadCallback<NativeAdCallBack> callback) {
        WelfareLog.logDebugWithTag(TAG, "requestNativeAd, adPositionId=" + adPositionId);
        if (!ReaperAdSDK.isInited()) {
            return;
        }
        if (TextUtils.isEmpty(adPositionId)) {
            return;
        }
        if (pendingRequests.get(adPositionId) != null) {
            WelfareLog.logDebugWithTag(TAG, "requestInterAd, adPositionId=" + adPositionId
                    + ", ad request task is running");
            PendingRequest item = pendingRequests.get(adPositionId);
            if (System.currentTimeMillis() - item.requestTime > REQUEST_TIMEOUT_MS) {
                pendingRequests.remove(adPositionId);
            } else {
                item.requestTime = System.currentTimeMillis();
                item.callback = callback;
                return;
            }
        }

        PendingRequest item = new PendingRequest();
        item.callback = callback;
        item.requestTime = System.currentTimeMillis();
        item.adPositionId = adPositionId;
        pendingRequests.put(adPositionId, item);
        ReaperAdSpace adSpace = new ReaperAdSpace(adPositionId);
        // The listener is created after the put so it can capture the new PendingRequest.
        ReaperAdSDK.getLoadManager().loadNativeAd(adSpace, createNativeListener(context, adPositionId));
    }

    /**
     * Same expiry test as isAdValid, applied to native ads.
     */
    private boolean isNativeAdValid(NativeAdCallBack adCallBack) {
        if (adCallBack == null) {
            return false;
        }
        AdInfoBase adInfo = adCallBack.getAdInfo();
        if (adInfo == null) {
            WelfareLog.logInfoWithTag(TAG, "adInfo null");
            return false;
        }
        Map<String, Object> params = adInfo.getParams();
        if (params == null || params.size() == 0) {
            WelfareLog.logInfoWithTag(TAG, "params nul");
            return false;
        }
        long startTime = (long) params.get(startTimeKey);
        String expiredTimeStr = (String) params.get(expireTimeKey);
        long expiredTime = 0;
        if (expiredTimeStr != null) {
            try {
                if (expiredTimeStr.length() > 0) {
                    expiredTime = Long.parseLong(expiredTimeStr);
                }
            } catch (Exception e) {
                WelfareLog.logInfoWithTag(TAG, "expiredTime parse error");
            }
        }
        long elapseTime = System.currentTimeMillis() - startTime;
        return !(elapseTime > expiredTime * 1000);
    }

    /**
     * Serves cached banners after validOrNull filters them, otherwise fetches with the given
     * width, size and dislike option. When a cached list is partly expired only its valid ads are
     * passed on, and the whole cache entry is removed.
     */
    public void requestBannerPositionAd(Activity activity, String adPositionId, int width,
                                        boolean showDislike, ReaperBannerPositionAdSpace.AdSize adSize,
                                        LoadCallback<T> callback) {
        T adBack = bannerCache.get(adPositionId);
        if (null != adBack) {
            T validAd = validOrNull(adBack);
            if (validAd != null) {
                WelfareLog.logDebugWithTag(TAG, "requestBannerPositionAd, cache valid");
                if (callback != null) {
                    WelfareLog.logDebugWithTag(TAG, "requestBannerPositionAd, use cache, callback now");
                    bannerCache.remove(adPositionId);
                    // Remembered because cached ads were loaded by a listener whose request may
                    // have had no callback; that listener's onDislike then falls back to
                    // loadCallback.
                    loadCallback = callback;
                    callback.onLoaded(validAd);
                }
                return;
            } else {
                bannerCache.remove(adPositionId);
            }
        }
        fetchBannerPositionAd(activity, adPositionId, width, showDislike, adSize, callback);
    }

    /**
     * Banner load with the same init, empty-id and 20-second duplicate checks as the other fetch
     * methods.
     */
    private void fetchBannerPositionAd(Activity activity, String adPositionId, int width,
                                       boolean showDislike, ReaperBannerPositionAdSpace.AdSize adSize,
                                       LoadCallback<T> callback) {

        if (!ReaperAdSDK.isInited()) {
            return;
        }
        if (TextUtils.isEmpty(adPositionId)) {
            return;
        }
        if (pendingRequests.get(adPositionId) != null) {
            WelfareLog.logDebugWithTag(TAG, "requestBannerPosition, adPositionId=" + adPositionId
                    + ", ad request task is running");
            PendingRequest item = pendingRequests.get(adPositionId);
            if (System.currentTimeMillis() - item.requestTime > REQUEST_TIMEOUT_MS) {
                pendingRequests.remove(adPositionId);
            } else {
                item.requestTime = System.currentTimeMillis();
                item.callback = callback;
                return;
            }
        }

        PendingRequest item = new PendingRequest();
        item.callback = callback;
        item.requestTime = System.currentTimeMillis();
        item.adPositionId = adPositionId;
        pendingRequests.put(adPositionId, item);
        ReaperBannerPositionAdSpace adSpace = new ReaperBannerPositionAdSpace(adPositionId, adSize);
        adSpace.showDislikeView(showDislike);
        adSpace.setWidth(width);

        // Collects the ads that rendered successfully; shared by all callbacks of this one load.
        final ArrayList<BannerPositionAdCallBack> ads = new ArrayList<>();
        ReaperAdSDK.getLoadManager().loadBannerPositionAd(adSpace, new BannerPositionAdListener() {

            // Captured while the listener is constructed, after the put above, so it refers to
            // this load's record.
            private PendingRequest request = pendingRequests.get(adPositionId);
            // Number of ads still expected to report a render; set from the loaded batch and
            // lowered on each render failure.
            private int loadedSize = 0;

            @Override
            public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> ads) {
                // Every loaded ad is rendered, not only the first as for interaction and native
                // ads.
                loadedSize = ads.size();
                WelfareLog.logInfoWithTag(TAG, "onBannerPositionAdLoaded size: " + loadedSize);
                for (BannerPositionAdCallBack ad : ads) {
                    ad.render();
                }
            }

            @Override
            public void onAdShow(BannerPositionAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "onAdShow uuid: " + adCallBack.getUUID());
                if (!shownAds.contains(adCallBack)) {
                    shownAds.add((T) adCallBack);
                }
            }

            @Override
            public void onAdClicked(BannerPositionAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "onAdClicked uuid: " + adCallBack.getUUID());
            }

            @Override
            public void onDislike(BannerPositionAdCallBack adCallBack, String value) {
                WelfareLog.logInfoWithTag(TAG, "onDislike value: " + value + ", uuid: " + adCallBack.getUUID());
                // Prefers the callback of the request that loaded this ad, then the one stored
                // when serving from bannerCache. If neither exists no onClosed is sent, but the ad
                // is still destroyed and untracked.
                LoadCallback usingCallback = null;
                if (request != null && request.callback != null) {
                    usingCallback = request.callback;
                    usingCallback.onClosed();
                } else if (loadCallback != null) {
                    usingCallback = loadCallback;
                    usingCallback.onClosed();
                }
                adCallBack.destroy();
                shownAds.remove(adCallBack);
            }

            @Override
            public void onRenderSuccess(BannerPositionAdCallBack adCallBack) {
                WelfareLog.logInfoWithTag(TAG, "onRenderSuccess uuid: " + adCallBack.getUUID());
                ads.add(adCallBack);
                // Cleared on the first successful render. Ads that fail to render are taken off
                // the count, so the rendered ones are still delivered or cached.
                pendingRequests.remove(adPositionId);

                // deliver only once every loaded ad has rendered
                if (ads.size() == loadedSize) {
                    // Unlike interaction and native ads there is no CALLBACK_TIMEOUT_MS check: a
                    // waiting callback always gets the list, and the value passed is the ArrayList
                    // itself through the raw callback type.
                    if (request.callback != null) {
                        request.callback.onLoaded(ads);
                    } else {
                        bannerCache.put(adPositionId, (T) ads);
                    }
                }
            }

            @Override
            public void onRenderFail(BannerPositionAdCallBack adCallBack, String errorMsg, int errorCode) {
                WelfareLog.logInfoWithTag(TAG, "onRenderFail msg: " + errorMsg + " , code: " + errorCode
                        + ", uuid: " + adCallBack.getUUID());
                adCallBack.destroy();
                pendingRequests.remove(adPositionId);
                // Example: three ads loaded and one fails, so loadedSize drops to 2 and delivery
                // happens once the other two succeed. If the failure comes last, with two already
                // in ads, the check below delivers here.
                loadedSize--;
                // The isEmpty check keeps an all-failed batch from delivering an empty list: with
                // 1 loaded and 1 failed, 0 == 0 would otherwise match.
                if (!ads.isEmpty() && ads.size() == loadedSize) {
                    if (request.callback != null) {
                        request.callback.onLoaded(ads);
                    } else {
                        bannerCache.put(adPositionId, (T) ads);
                    }
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                WelfareLog.logErrorWithTagged(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                // A load failure sends nothing to the callback; it only frees the position id for
                // a new request.
                pendingRequests.remove(adPositionId);
            }
        });
    }

    /**
     * Returns the value with expired ads taken out. For a List, this is a new ArrayList of the
     * items isAdValid accepts, or null when none remain. For a single AdCallBack, it is the object
     * itself or null. For any other type, it is null.
     */
    private T validOrNull(T object) {
        if (object instanceof List) {
            ArrayList ads = new ArrayList();
            List adCallBackList = (List) object;
            if (null == adCallBackList) {
                return null;
            }
            for (AdCallBack adCallBack : (List<AdCallBack>) adCallBackList) {
                if (isAdValid(adCallBack)) {
                    ads.add(adCallBack);
                }
            }
            if (ads.size() == 0) {
                return null;
            }
            return (T) ads;
        } else if (object instanceof AdCallBack) {
            AdCallBack adBack = (AdCallBack) object;
            boolean isValid = isAdValid(adBack);
            return isValid ? object : null;
        }
        return null;
    }

    /**
     * Destroys shown ads and drops the stored banner callback; the caches and pendingRequests are
     * left as they are.
     */
    public void release() {
        for (T adBack : shownAds) {
            destroyAd(adBack);
        }

        if (loadCallback != null) {
            loadCallback = null;
        }
    }

    /**
     * Only interaction ads are destroyed; other ad types in shownAds are skipped.
     */
    private void destroyAd(T object) {
        if (object instanceof InteractionExpressAdCallBack) {
            ((InteractionExpressAdCallBack) object).destroy();
        }
    }
}
