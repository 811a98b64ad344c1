/*
 * Handles the SDK's interstitial events for one ad id. A load renders only the first ad; a
 * successful render stores it in InteractionAds.adCache under the id, replacing any earlier ad,
 * ready for showInteractionAd. Clicks and closes both end the interstitial step through
 * InteractionAds' shared close callback, while show, load and click also record analytics actions.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.analytics.ScratchAction;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

import java.util.List;

public final class InteractionAdListener implements InteractionExpressAdListener {
    public final String adId;

    @Override
    public void onAdClicked(InteractionExpressAdCallBack ad) {
        ScratchLog.logInfo("ScratchInteractionAds", "onAdClicked");
        // A click ends the step the same way a close does, so the caller's flow moves on at the
        // click.
        ScratchAction.SCRATCH_INTERACTION_AD_CLICK.anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
        if (InteractionAds.closeCallback != null) {
            InteractionAds.closeCallback.onClose();
        }
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack ad) {
        ScratchLog.logInfo("ScratchInteractionAds", "onAdClosed");
        if (InteractionAds.closeCallback != null) {
            InteractionAds.closeCallback.onClose();
        }
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack ad) {
        ScratchLog.logInfo("ScratchInteractionAds", "onAdShow");
        ScratchAction.SCRATCH_INTERACTION_AD_DISPLAY.anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> ads) {
        ScratchLog.logInfo("ScratchInteractionAds", "onNativeExpressAdLoaded " + ads.size());
        ScratchAction.SCRATCH_INTERACTION_AD_LOAD.anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
        // Ads past the first are not rendered or cached.
        if (!ads.isEmpty()) {
            final InteractionExpressAdCallBack ad = ads.get(0);
            ad.render();
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        // A failed load only logs; nothing is cached, so a later showInteractionAd for this id
        // calls onClose at once.
        ScratchLog.logError("ScratchInteractionAds", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack ad) {
        ScratchLog.logInfo("ScratchInteractionAds", "onRenderSuccess");
        InteractionAds.asInteractionAd(ad);
        if (null != InteractionAds.adCache) {
            InteractionAds.adCache.put(this.adId, ad);
        }
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack expressAdCallBack, String msg, int code) {
        ScratchLog.logInfo("ScratchInteractionAds","onRenderFail msg: " + msg + " , code: " + code);
        // A failed render is destroyed and never reaches the cache.
        expressAdCallBack.destroy();
    }

    public InteractionAdListener(String adId) {
        this.adId = adId;
    }
}
