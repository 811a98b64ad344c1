/*
 * Holds the interstitial ads rendered by InteractionAdListener, keyed by ad id, together with one
 * static close callback shared by all callers. showInteractionAd shows the cached ad for an id and
 * removes it; in every other case it calls the close callback straight away, so the caller
 * continues through onClose either now or when the shown ad is clicked or closed.
 */
package com.syvotia.scratch;

import android.app.Activity;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperLoadManager;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.HashMap;
import java.util.Map;

public class InteractionAds {

    public static final ReaperLoadManager loadManager = ReaperAdSDK.getLoadManager();
    public static Map<String, InteractionExpressAdCallBack> adCache = new HashMap<String, InteractionExpressAdCallBack>();
    public static CloseCallback closeCallback;

    public static InteractionExpressAdCallBack asInteractionAd(InteractionExpressAdCallBack ad) {
        return ad;
    }

    public static void showInteractionAd(final Activity activity, String adId, CloseCallback callback) {
        ScratchLog.logWarning("ScratchInteractionAds", "show adId = " + adId);
        loadManager.reportPV(adId);
        // Set before any check, so it replaces the previous caller's callback even when no ad is
        // shown.
        InteractionAds.closeCallback = callback;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (null != InteractionAds.adCache && InteractionAds.adCache.size() != 0) {
                final InteractionExpressAdCallBack ad = InteractionAds.adCache.get(adId);
                if (ad != null) {
                    ad.showInteractionExpressAd(activity);
                    // Removed after showing, so each rendered ad is shown at most once.
                    InteractionAds.adCache.remove(adId);
                } else if (InteractionAds.closeCallback != null) {
                    InteractionAds.closeCallback.onClose();
                }

            } else {
                if (InteractionAds.closeCallback != null) {
                    InteractionAds.closeCallback.onClose();
                }

            }
        } else {
            if (InteractionAds.closeCallback != null) {
                InteractionAds.closeCallback.onClose();
            }

        }
    }

    public interface CloseCallback {
        void onClose();
    }
}
