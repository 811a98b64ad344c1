/*
 * Caches rendered ads per ad position id and loads new ones through the Reaper SDK when the cache
 * is empty or expired. Callers go through requestInterAd, which either hands over valid cached ads
 * at once or starts a load through requestAdInner. requestAdInner stores a CacheEntry in
 * runningTasks before loadAd builds a listener, so the listener can pick up that entry. The
 * listeners later pass rendered ads to the entry's callback, or store them in cachedAds when there
 * is none, and then drop the entry. The static report methods send analytics events through
 * BReport.
 */
package com.syvotia.main.wanhui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvotia.common.utils.BLog;
import com.syvotia.report.BReport;
import com.fighter.loader.AdInfoBase;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCacheRequest<T extends AdCallBack> {
    private static final String LOG_TAG = "AdCacheRequest";
    /**
     * Ads that rendered while no callback was waiting, keyed by position id; requestInterAd
     * removes an entry when it hands it out or finds it expired.
     */
    HashMap<String, List<T>> cachedAds = new HashMap();
    /**
     * These are params keys read in isValid: the load start time as a Long in milliseconds, and an
     * optional expiry window as a decimal string of milliseconds.
     */
    private final String startTimeKey = "adCacheStartTime";
    private final String expireTimeKey = "expire_time";

    /**
     * Holds at most one in-flight load per position id. The entry's callback is what the listener
     * notifies, so swapping the callback on an existing entry redirects a pending load's result.
     */
    HashMap<String, CacheEntry<T>> runningTasks = new HashMap();

    static class CacheEntry<T> {
        long startTime;
        String posId;
        AdCacheCallback<T> callback;

        @Override
        public boolean equals(@Nullable Object o) {
            return super.equals(o);
        }
    }

    /**
     * A running entry older than this (20 000 ms) is dropped and replaced by a new load.
     */
    private static final int REQUEST_TIMEOUT_MS = 20 * 1000;

    /**
     * Interaction ads that have been shown and not yet closed, kept up to date by
     * InteractionAdListener and passed to destroyAd by destroyAll.
     */
    ArrayList<T> displayedAds = new ArrayList<>();

    public enum REQUEST_POLICY {INTERATION, BANNER_POSTION}

    private BannerPositionAdListener createBannerListener(Activity activity, String adPositionId) {
        return new BannerAdListener(this, adPositionId, activity);
    }

    /**
     * Reads the entry that requestAdInner has just stored, so this must run after runningTasks.put
     * for the same position.
     */
    private InteractionExpressAdListener createInteractionListener(Context context, String adPositionId) {
        CacheEntry<InteractionExpressAdCallBack> curCacheTask = (CacheEntry<InteractionExpressAdCallBack>)runningTasks.get(adPositionId);
        return new InteractionAdListener(this, context, adPositionId, curCacheTask);
    }

    private List<T> filterValid(List<T> ads) {
        ArrayList<T> result = new ArrayList<>();
        if (ads == null) {
            return result;
        }
        for (T ad : ads) {
            if (isValid(ad)) {
                result.add(ad);
            }
        }
        return result;
    }

    /**
     * An ad stays valid until more than its expiry window has passed since the start time in its
     * params. The window defaults to 45 minutes (2 700 000 ms), and a parseable expire_time
     * replaces it; an unparseable one keeps the default. With startTime 0 and no expire_time, the
     * ad is still valid at 2 700 000 ms and invalid at 2 700 001 ms.
     */
    private boolean isValid(T ad) {
        if (ad == null) return false;
        AdInfoBase adInfo = ad.getAdInfo();
        if (adInfo == null) {
            BLog.i(LOG_TAG, "adInfo null");
            return false;
        }
        Map<String, Object> params = adInfo.getParams();
        if (params == null || params.size() == 0) {
            BLog.i(LOG_TAG, "params nul");
            return false;
        }
        long startTime = (Long) params.get(startTimeKey);
        String expiredTimeStr = (String) params.get(expireTimeKey);
        long expiredTime = 45*60*1000L;
        try {
            if (expiredTimeStr != null && expiredTimeStr.length() > 0) {
                expiredTime = Long.parseLong(expiredTimeStr);
            }
        } catch (Exception err) {
            BLog.i(LOG_TAG, "expiredTime parse error");
        }
        return !((System.currentTimeMillis() - startTime) > expiredTime);
    }

    /**
     * Interaction loads use the application context. Banner loads need an AdSize under size and an
     * Integer under width in requestAdSpecs, and do nothing if size is missing or of another type.
     */
    private void loadAd(Activity activity, String adPositionId, REQUEST_POLICY policy, HashMap<String, Object> requestAdSpecs) {
        if (policy == REQUEST_POLICY.INTERATION) {
            ReaperAdSpace adSpace = new ReaperAdSpace(adPositionId);
            ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace, createInteractionListener(activity.getApplicationContext(), adPositionId));
        } else if (policy == REQUEST_POLICY.BANNER_POSTION) {
            Object objSize = requestAdSpecs.get("size");
            if (objSize instanceof ReaperBannerPositionAdSpace.AdSize) {
                ReaperBannerPositionAdSpace adSpace = new ReaperBannerPositionAdSpace(adPositionId, (ReaperBannerPositionAdSpace.AdSize) objSize);
                adSpace.setWidth((Integer) requestAdSpecs.get("width"));
                ReaperAdSDK.getLoadManager().loadBannerPositionAd(adSpace, createBannerListener(activity, adPositionId));
            }
        }
    }

    /**
     * Returns without ever calling the callback when the SDK is not initialised or the position id
     * is empty.
     */
    private void requestAdInner(Activity activity, String adPositionId, REQUEST_POLICY policy, HashMap<String, Object> requestAdSpecs, AdCacheCallback<T> callback)  {
        BLog.d(LOG_TAG , "requestAdInner, adPositionId=" + adPositionId);
        if (!ReaperAdSDK.isInited()) {
            return;
        }
        if (TextUtils.isEmpty(adPositionId)) {
            return;
        }
        // A load for this position that is still under 20 s old is joined rather than repeated:
        // its start time is refreshed and the new callback replaces the old one. A call 5 s after
        // the first therefore joins it, while a call after 25 s drops the entry and loads again.
        if (runningTasks.get(adPositionId) != null) {
            BLog.d(LOG_TAG , "requestAdInner, adPositionId=" + adPositionId + ", ad request task is running");
            CacheEntry<T> curCacheTask = runningTasks.get(adPositionId);
            if (System.currentTimeMillis() - curCacheTask.startTime > REQUEST_TIMEOUT_MS) {
                runningTasks.remove(adPositionId);
            } else {
                curCacheTask.startTime = System.currentTimeMillis();
                curCacheTask.callback = callback;
                return;
            }
        }

        CacheEntry<T> curCacheTask = new CacheEntry<>();
        curCacheTask.callback = callback;
        curCacheTask.startTime = System.currentTimeMillis();
        curCacheTask.posId = adPositionId;
        // The entry must be stored before loadAd, because both listener constructors read it from
        // runningTasks.
        runningTasks.put(adPositionId, curCacheTask);
        loadAd(activity, adPositionId, policy, requestAdSpecs);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        BReport.get().onEvent(activity.getApplicationContext(), 0, "main_ad_req", eventValues);
    }

    public interface AdCacheCallback<T> {
        void onLoaded(List<T> ads);
        void onEmpty();
    }

    /**
     * With a callback and valid cached ads, it removes the entry and delivers the ads at once.
     * With a null callback and valid ads, it returns without loading and leaves the cache as it
     * is. Otherwise it clears the entry, reports main_ad_invalid and starts a load.
     */
    public void requestInterAd(Activity activity, String adPositionId, REQUEST_POLICY policy, HashMap<String, Object> requestAdSpecs, AdCacheCallback<T> callback) {
        List<T> cacheAds = cachedAds.get(adPositionId);
        cacheAds = filterValid(cacheAds);
        if (cacheAds.size() > 0) {
            BLog.d(LOG_TAG, "requestInterAd, cache valid");
            if (callback != null) {
                BLog.d(LOG_TAG, "requestInterAd, use cache, callback now");
                cachedAds.remove(adPositionId);
                callback.onLoaded(cacheAds);
            }
            return;
        }
        cachedAds.remove(adPositionId);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        eventValues.put("reason", "timeout");
        BReport.get().onEvent(activity.getApplicationContext(), 0, "main_ad_invalid", eventValues);
        requestAdInner(activity, adPositionId, policy, requestAdSpecs, callback);
    }

    /**
     * Relies on destroyAd, so only interaction ads in the list are actually destroyed.
     */
    public void destroyAll() {
        for (T ad : displayedAds) {
            destroyAd(ad);
        }
    }

    /**
     * The reason is cut to its first 30 characters, so a 45-character message is sent as its
     * characters 0 to 29.
     */
    public static void reportRequestFail(Context origContext, String adPositionId, String reason) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        eventValues.put("result", "fail");
        eventValues.put("reason", reason.subSequence(0, Math.min(30, reason.length())).toString());
        BReport.get().onEvent(origContext, 0, "main_ad_req_result", eventValues);
    }

    public static void reportRequestOk(Context origContext, String adPositionId) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        eventValues.put("result", "ok");
        BReport.get().onEvent(origContext, 0, "main_ad_req_result", eventValues);
    }


    public static void reportClick(Context origContext, String adPositionId) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        BReport.get().onEvent(origContext, 0, "main_ad_click", eventValues);
    }

    public static void reportShow(Context origContext, String adPositionId) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        BReport.get().onEvent(origContext, 0, "main_ad_show", eventValues);
    }

    public static void reportRenderFail(Context origContext, String adPositionId, String reason) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        eventValues.put("result", "fail");
        eventValues.put("reason", reason.subSequence(0, Math.min(30, reason.length())).toString());
        BReport.get().onEvent(origContext, 0, "main_ad_render", eventValues);
    }

    public static void reportRenderOk(Context origContext, String adPositionId) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("posid", adPositionId);
        eventValues.put("result", "ok");
        BReport.get().onEvent(origContext, 0, "main_ad_render", eventValues);
    }

    final void destroyAd(T ad) {
        if (ad instanceof InteractionExpressAdCallBack) {
            ((InteractionExpressAdCallBack)ad).destroy();
        }
    }

}
