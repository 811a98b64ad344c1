/*
 * Receives banner load and render events for one position and gathers the rendered banners into
 * one batch. onBannerPositionAdLoaded records the batch size and starts rendering each banner.
 * Each render success adds a banner to the batch, and each render failure destroys its banner and
 * lowers the expected size. When the rendered count meets that size, the batch goes to the
 * CacheEntry's callback or into the request's cache. Load failures and dislikes call onEmpty.
 */
package com.syvotia.main.wanhui;

import android.app.Activity;

import com.syvotia.common.utils.BLog;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;

import java.util.ArrayList;
import java.util.List;

class BannerAdListener implements BannerPositionAdListener {
    final String positionId;
    final Activity activity;
    /**
     * The same list object is given to the callback or stored in cachedAds.
     */
    final ArrayList<BannerPositionAdCallBack> renderedAds;
    int expectedCount;
    AdCacheRequest.CacheEntry cacheTask;
    final AdCacheRequest request;

    BannerAdListener(AdCacheRequest request, String positionId, Activity activity) {
        this.request = request;
        this.positionId = positionId;
        this.activity = activity;
        renderedAds = new ArrayList<BannerPositionAdCallBack>();
        expectedCount = 0;
        // Read at construction, which happens inside loadAd after requestAdInner has stored the
        // entry. A callback that a later request swaps onto that entry is therefore seen here.
        cacheTask = (AdCacheRequest.CacheEntry)request.runningTasks.get(positionId);
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> list) {
        expectedCount = list.size();
        BLog.i("AdCacheRequest", "onBannerPositionAdLoaded size: " + expectedCount);
        for(BannerPositionAdCallBack bannerPositionAdCallBack : list) {
            bannerPositionAdCallBack.render();
        }
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack bannerPositionAdCallBack) {
        bannerPositionAdCallBack.setDislikeContext(activity);
        renderedAds.add(bannerPositionAdCallBack);
        request.runningTasks.remove(positionId);
        // The batch is delivered once the count reaches the batch size. A banner that fails to
        // render lowers the batch size instead.
        if (renderedAds.size() == expectedCount) {
            if (cacheTask.callback != null) {
                cacheTask.callback.onLoaded(renderedAds);
            } else {
                request.cachedAds.put(positionId, renderedAds);
            }
        }
        BLog.i("AdCacheRequest", "onRenderSuccess");
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack bannerPositionAdCallBack) {
        BLog.i("AdCacheRequest", "onAdShow");
    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack bannerPositionAdCallBack) {
        BLog.i("AdCacheRequest", "onAdClicked");
    }

    @Override
    public void onFailed(String s, String s1) {
        // Clears the running entry so that the next request for this position starts a fresh load.
        request.runningTasks.remove(positionId);
        if (cacheTask.callback != null) {
            cacheTask.callback.onEmpty();
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack bannerPositionAdCallBack, String s) {
        BLog.i("AdCacheRequest", "onDislike");
        if (cacheTask.callback != null) {
            cacheTask.callback.onEmpty();
        }
    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack bannerPositionAdCallBack, String s, int i) {
        bannerPositionAdCallBack.destroy();
        request.runningTasks.remove(positionId);
        expectedCount--;
        // Example: 2 banners load and one fails, so expectedCount drops to 1 and the batch is
        // delivered once the other has rendered, in either order. If the only banner fails, 0
        // equals 0: onEmpty is sent when there is a callback, and nothing is cached when there is
        // none.
        if (renderedAds.size() == expectedCount) {
            if (cacheTask.callback == null) {
                if (!renderedAds.isEmpty()) {
                    request.cachedAds.put(positionId, renderedAds);
                }
            } else if (renderedAds.isEmpty()) {
                cacheTask.callback.onEmpty();
            } else {
                cacheTask.callback.onLoaded(renderedAds);
            }
        }
        BLog.i("AdCacheRequest", "onRenderFail:" + s);
    }

}
