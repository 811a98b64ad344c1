/*
 * Turns the SDK's banner load and render events for one AdCache request into a single result.
 * After a load it renders every ad and records how many to expect; each successful render is
 * collected and each failed one lowers the expectation. When the collected count equals the
 * expected count, the list goes to the pending request's callback, or into the cache under the
 * slot when no callback is set; if every ad fails, or the load fails, the callback gets onNoAd.
 */
package com.syvotia.scratch;

import android.app.Activity;

import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;

import java.util.ArrayList;
import java.util.List;

public class BannerCacheListener implements BannerPositionAdListener {
    public final String adPositionId;
    public final AdCache cache;
    /**
     * Ads still expected to finish rendering; set from the load result and lowered by each render
     * failure.
     */
    public int expectedCount;
    public final Activity activity;
    public final ArrayList loadedAds;
    public AdCache.PendingRequest pendingRequest;

    public BannerCacheListener(AdCache cache, String adPositionId, Activity activity, ArrayList loadedAds) {
        this.cache = cache;
        this.adPositionId = adPositionId;
        this.activity = activity;
        this.loadedAds = loadedAds;
        this.expectedCount = 0;
        // Captured once here, so callback swaps made later by AdCache act on this same object even
        // after the map entry is removed.
        this.pendingRequest = (AdCache.PendingRequest) cache.pendingRequests.get(adPositionId);
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> value) {
        this.expectedCount = value.size();
        ScratchLog.logInfo("ScratchAdCacheRequest", "onBannerPositionAdLoaded size: " + this.expectedCount);
        for (BannerPositionAdCallBack dataBean : value) {
            // Results then arrive per ad through onRenderSuccess or onRenderFail.
            dataBean.render();
        }

    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        ScratchLog.logError("ScratchAdCacheRequest", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
        this.cache.pendingRequests.remove(this.adPositionId);
        if (this.pendingRequest != null && this.pendingRequest.callback != null) {
            this.pendingRequest.callback.onNoAd();
        }
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack value) {
        ScratchLog.logInfo("ScratchAdCacheRequest","onRenderSuccess uuid: " + value.getUUID());
        // Binds the dislike UI to the requesting activity before the ad is kept.
        value.setDislikeContext(this.activity);
        this.loadedAds.add(value);
        // The slot's in-flight entry is cleared on the first render result, so a request arriving
        // after that starts a new load instead of joining this one.
        this.cache.pendingRequests.remove(this.adPositionId);
        // E.g. with three ads loaded, the list is delivered after the third success and not
        // before.
        if (this.loadedAds.size() == this.expectedCount) {
            if (this.pendingRequest.callback != null) {
                //noinspection unchecked
                this.pendingRequest.callback.onAdReady(this.loadedAds);
            } else {
                //noinspection unchecked
                this.cache.cache.put(this.adPositionId, this.loadedAds);
            }
        }

    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack value, String msg, int code) {
        ScratchLog.logInfo("ScratchAdCacheRequest","onRenderFail msg: " + msg + " , code: " + code + ", uuid: " + value.getUUID());
        value.destroy();
        this.cache.pendingRequests.remove(this.adPositionId);
        // E.g. three loaded and one fails: the target drops to two, and if two have already
        // rendered the list is delivered here; if all three fail it reaches zero and onNoAd is
        // sent.
        this.expectedCount--;
        if (this.expectedCount == 0) {
            if (this.pendingRequest != null && this.pendingRequest.callback != null) {
                this.pendingRequest.callback.onNoAd();
            }
        } else if (this.loadedAds.size() == this.expectedCount) {
            if (this.pendingRequest.callback != null) {
                //noinspection unchecked
                this.pendingRequest.callback.onAdReady(this.loadedAds);
            } else {
                //noinspection unchecked
                this.cache.cache.put(this.adPositionId, this.loadedAds);
            }
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack value, String closeType) {
        ScratchLog.logInfo("ScratchAdCacheRequest","onDislike value: " + closeType + ", uuid: " + value.getUUID());
        // A dislike is reported as no ad, to the request's callback first or else to the callback
        // last served from the cache.
        if (this.pendingRequest != null && this.pendingRequest.callback != null) {
            this.pendingRequest.callback.onNoAd();
        } else if (this.cache.callback != null) {
            this.cache.callback.onNoAd();
        }

    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack ad) {
        ScratchLog.logInfo("ScratchAdCacheRequest","onAdClicked uuid: " + ad.getUUID());
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack ad) {
        ScratchLog.logInfo("ScratchAdCacheRequest","onAdShow uuid: " + ad.getUUID());
    }
}
