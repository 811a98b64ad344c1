/*
 * Front end for banner slots backed by a shared AdCache of ad lists. requestBanner preloads a slot
 * with no callback, so the listener parks the rendered ads in the cache; showBanner reports a page
 * view and asks the same cache with a wrapper that reduces the list to its first ad. A later
 * showBanner can therefore be answered at once from what requestBanner loaded.
 */
package com.syvotia.scratch;

import android.app.Activity;
import android.text.TextUtils;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperLoadManager;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.AdCallBack;

import java.util.List;

// wrapper for banner cache operations, including  request/showing
public class BannerAds {
    public final ReaperLoadManager loadManager = ReaperAdSDK.getLoadManager();
    public AdCache<List<AdCallBack>> adCache = new AdCache<>();
    public int bannerWidth;

    public void requestBanner(Activity activity, int position) {
        // A position of -1 is skipped entirely.
        if (position != -1) {
            // The int position becomes the string slot id used as the cache key.
            String mAdPosId = "" + position;
            if (!TextUtils.isEmpty(mAdPosId)) {
                ScratchLog.logChunked("ScratchBannerAds",
                        "requestBannerPositionAd = " + mAdPosId);
                // Recomputed on every call as the adapted screen width minus 60, then passed as
                // the banner width.
                bannerWidth = DensityUtil.adaptWidth(activity) - 60;
                this.adCache.requestBannerAd(activity, mAdPosId, this.bannerWidth,
                        ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200_BLACK, null);
            }
        }
    }

    public void showBanner(Activity activity, int position, AdCache.LoadCallback<AdCallBack> callback) {
        if (position != -1) {
            String mAdPosId = "" + position;
            if (!TextUtils.isEmpty(mAdPosId)) {
                ScratchLog.logChunked("ScratchBannerAds",
                        "showBannerPositionAd = " + mAdPosId);
                // The page view is reported before any cache lookup or load, whether or not an ad
                // is then shown.
                loadManager.reportPV(mAdPosId);
                bannerWidth = DensityUtil.adaptWidth(activity) - 60;
                AdCache.LoadCallback wrapper = new AdCache.LoadCallback() {
                    @Override
                    public void onAdReady(Object value) {
                        // Only the first ad of the list is forwarded; an empty or null list
                        // produces neither onAdReady nor onNoAd.
                        List<AdCallBack> cb = (List) value;
                        if (cb != null && cb.size() > 0) {
                            AdCallBack ad = cb.get(0);
                            if (null != callback) {
                                callback.onAdReady(ad);
                            }
                        }

                    }

                    @Override
                    public void onNoAd() {
                        if (null != callback) {
                            callback.onNoAd();
                        }
                    }
                };
                this.adCache.requestBannerAd(activity, mAdPosId, this.bannerWidth,
                    ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200_BLACK, wrapper);
            }
        }
    }

    /**
     * Holds one BannerAds created when this holder class is first used.
     */
    public static class InstanceHolder {
        public static BannerAds instance = new BannerAds();
    }
}
