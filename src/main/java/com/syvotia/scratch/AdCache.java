/*
 * Caches loaded banner ads per slot id and merges repeat loads, handing ads to a LoadCallback
 * either straight from the cache or once a load finishes. requestBannerAd first tries the cache,
 * dropping expired ads through isValid; otherwise it registers a PendingRequest for the slot and
 * starts an SDK banner load whose BannerCacheListener reads that PendingRequest back. The listener
 * passes rendered ads to the pending request's callback, or stores them in cache when that
 * callback is null, which is how a preload without a callback works.
 */
package com.syvotia.scratch;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fighter.loader.AdInfoBase;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCache<T> {
    /**
     * Callback most recently served from the cache; BannerCacheListener.onDislike falls back to it
     * when the pending request has no callback.
     */
    public AdCache.LoadCallback<T> callback;
    /**
     * Slot id to ready ads; BannerCacheListener stores a List of ads here, though a single
     * AdCallBack is also accepted on read.
     */
    public HashMap<String, T> cache = new HashMap<String, T>();
    /**
     * Slot id to the load in flight; the entry is removed on a load failure or on the first render
     * result.
     */
    public HashMap<String, AdCache<T>.PendingRequest> pendingRequests = new HashMap<String, AdCache<T>.PendingRequest>();

    public void requestBannerAd(Activity activity, String slot, int bannerWidth, ReaperBannerPositionAdSpace.AdSize adSize, AdCache.LoadCallback<T> callback) {
        T data = cache.get(slot);
        if (data != null) {
            // A cached entry is served only if at least one ad in it is still valid, e.g. a list
            // of three with two expired yields a new list holding the remaining one.
            Object dataBeanList = null;
            if (data instanceof List) {
                List<AdCallBack> list = (List<AdCallBack>)data;
                List<AdCallBack> adFiltered = new ArrayList<AdCallBack>();
                for (final AdCallBack ad : list) {
                    if (isValid(ad)) {
                        adFiltered.add(ad);
                    }
                }
                if (adFiltered.size() != 0) {
                    dataBeanList = adFiltered;
                }
            } else if (data instanceof AdCallBack){
                final AdCallBack ad = (AdCallBack) data;
                if (isValid(ad)) {
                    dataBeanList = ad;
                }
            }

            // With a null callback (a preload) the valid entry stays cached for a later request;
            // with a callback it is removed before delivery so the same ads are not handed out
            // twice.
            if (dataBeanList != null) {
                ScratchLog.logChunked("ScratchAdCacheRequest", "requestBannerPositionAd, cache valid");
                if (callback != null) {
                    ScratchLog.logChunked("ScratchAdCacheRequest", "requestBannerPositionAd, use cache, callback now");
                    cache.remove(slot);
                    this.callback = callback;
                    callback.onAdReady((T) dataBeanList);
                }

                return;
            }

            // Nothing valid remained, so the stale entry is dropped and a fresh load follows.
            cache.remove(slot);
        }

        // Loads start only once the SDK reports it is initialised and the slot is non-empty;
        // otherwise the call returns without invoking the callback at all.
        if (ReaperAdSDK.isInited() && !TextUtils.isEmpty(slot)) {
            AdCache.PendingRequest pendingRequest = this.pendingRequests.get(slot);
            if (pendingRequest != null) {
                ScratchLog.logChunked("ScratchAdCacheRequest", "requestBannerPosition, adPositionId=" + slot + ", ad request task is running");
                pendingRequest = this.pendingRequests.get(slot);
                // A load younger than 20 seconds is joined: the newer callback replaces the old
                // one on the same PendingRequest object the running listener already holds, so the
                // result goes to the latest caller, and the refreshed timestamp keeps the entry
                // alive for repeated calls.
                if (System.currentTimeMillis() - pendingRequest.requestTime <= 20000L) {
                    pendingRequest.requestTime = System.currentTimeMillis();
                    pendingRequest.callback = callback;
                    return;
                }

                // An older load is treated as stale and a new one replaces it.
                this.pendingRequests.remove(slot);
            }

            pendingRequest = new PendingRequest();
            pendingRequest.callback = callback;
            pendingRequest.requestTime = System.currentTimeMillis();
            // The entry must be in the map before the listener is built, because
            // BannerCacheListener's constructor looks it up by slot.
            this.pendingRequests.put(slot, pendingRequest);
            ReaperBannerPositionAdSpace bannerPositionAdSpace = new ReaperBannerPositionAdSpace(slot, adSize);
            bannerPositionAdSpace.showDislikeView(true);
            bannerPositionAdSpace.setWidth(bannerWidth);

            // Each load gets its own list, which the listener fills as ads render and then
            // delivers or caches as a whole.
            ArrayList<BannerPositionAdCallBack> loadedAds = new ArrayList<BannerPositionAdCallBack>();
            BannerCacheListener proxy = new BannerCacheListener(this, slot, activity, loadedAds);
            ReaperAdSDK.getLoadManager().loadBannerPositionAd(bannerPositionAdSpace, proxy);
        }
    }

    /**
     * Valid while now minus params adCacheStartTime (ms) is at most expire_time seconds times
     * 1000, e.g. expire_time "1800" allows 1 800 000 ms; a null ad, null info or empty params are
     * invalid.
     */
    public final boolean isValid(AdCallBack ad) {
        if (ad == null) {
            return false;
        } else {
            final AdInfoBase adInfo = ad.getAdInfo();
            String invalidMsg = "ScratchAdCacheRequest";
            if (adInfo == null) {
                ScratchLog.logInfo(invalidMsg, "adInfo null");
                return false;
            } else {
                Map<String, Object> params = adInfo.getParams();
                if (params != null && params.size() != 0) {
                    Long aLong = (Long) params.get("adCacheStartTime");
                    String s = (String) params.get("expire_time");

                    // A missing, empty or unparsable expire_time leaves the duration at zero, so
                    // the ad counts as valid only if no time has passed since it was stamped.
                    long durationSeconds = 0;
                    try {
                        if ((s != null) && (s.length() > 0)) {
                            durationSeconds = Long.parseLong(s);
                        }
                    } catch (Exception e) {
                        ScratchLog.logInfo(invalidMsg, "expiredTime parse error");
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean b = currentTimeMillis - aLong > durationSeconds * 1000;
                    return !b;
                } else {
                    ScratchLog.logInfo(invalidMsg, "params nul");
                    return false;
                }
            }
        }
    }

    /**
     * One in-flight load: when it was started or last joined, and who receives its result.
     */
    public class PendingRequest {
        public long requestTime;
        public LoadCallback callback;

        @Override
        public boolean equals(@Nullable Object obj) {
            return super.equals(obj);
        }
    }

    /**
     * Receives either the loaded ads or a notice that none are available; T matches the cache's
     * value type.
     */
    public interface LoadCallback<T> {
        void onAdReady(T data);

        void onNoAd();
    }
}
