/*
 * Handles SDK events for one interaction ad load, tied to the CacheEntry captured when the load
 * started. On load it renders only the first ad. On render success it destroys any ads still
 * cached for the position, then gives the new ad to the entry's callback or caches it. Load
 * failure, render success and render failure each clear the running entry. Show and close events
 * keep the request's displayedAds list up to date, and events are reported through
 * AdCacheRequest's static methods.
 */
package com.syvotia.main.wanhui;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

import java.util.ArrayList;
import java.util.List;

class InteractionAdListener implements InteractionExpressAdListener {

    final AdCacheRequest request;
    final Context context;
    final String positionId;
    final AdCacheRequest.CacheEntry cacheTask;

    InteractionAdListener(AdCacheRequest request, Context context, String positionId,
                                 AdCacheRequest.CacheEntry task) {
        this.request = request;
        this.context = context;
        this.positionId = positionId;
        cacheTask = task;
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        BLog.e("AdCacheRequest", "onFailed, requestId: " + requestId + ", errMsg: "
                + errMsg);
        request.runningTasks.remove(positionId);
        AdCacheRequest.reportRequestFail(context, positionId, errMsg);
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack ad) {
        // The contains check stops an ad that is shown again from being listed twice, so
        // destroyAll handles it once.
        if (!request.displayedAds.contains(ad)) {
            request.displayedAds.add(ad);
        }
        BLog.i("AdCacheRequest", "onAdShow adId = " + ad);
        AdCacheRequest.reportShow(context, positionId);
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack ad) {
        BLog.i("AdCacheRequest", "onAdClosed");
        request.displayedAds.remove(ad);
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack ad) {
        BLog.i("AdCacheRequest", "onAdClicked");
        AdCacheRequest.reportClick(context, positionId);
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack ad) {
        List<AdCallBack> lastAds = (List<AdCallBack>) request.cachedAds.get(positionId);
        if (lastAds != null && lastAds.size() > 0) {
            for (AdCallBack lastAd : lastAds) {
                request.destroyAd(lastAd);
            }
        }
        if (ad != null) {
            ArrayList<InteractionExpressAdCallBack> ads = new ArrayList<>();
            ads.add(ad);
            // The callback is read from the shared entry at this point. So a callback set by a
            // later request while this load was running receives the ad.
            if (cacheTask != null && cacheTask.callback != null) {
                cacheTask.callback.onLoaded(ads);
                BLog.d("AdCacheRequest", "onRenderSuccess, posid=" + positionId + ", valid ad, callback now");
            } else {
                request.cachedAds.put(positionId, ads);
                BLog.d("AdCacheRequest", "onRenderSuccess, posid=" + positionId + ", put ad in cache");
            }
            AdCacheRequest.reportRenderOk(context, positionId);
        }
        // Runs even when ad is null, so the position is free for a new load either way.
        request.runningTasks.remove(positionId);
    }


    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
        BLog.i("AdCacheRequest", "onNativeExpressAdLoaded " + list.size());
        if (!list.isEmpty()) {
            InteractionExpressAdCallBack ad = list.get(0);
            ad.render();
        }
        // Reported even when the list is empty and nothing was rendered.
        AdCacheRequest.reportRequestOk(context, positionId);
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack ad, String msg, int code) {
        BLog.i("AdCacheRequest","onRenderFail msg: " + msg + " , code: " + code);
        ad.destroy();
        request.runningTasks.remove(positionId);
        AdCacheRequest.reportRenderFail(context, positionId, msg);
    }

}
