/*
 * Shows the first loaded interstitial on the activity reached through the cache callback and its
 * MainTabListener, then asks InteractionAdManager to request the next tab interstitial for that
 * activity.
 */
package com.syvotia.main.ui;

import com.syvotia.main.InteractionAdManager;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

class NestedInterstitialShowTask implements Runnable {
    final NestedInterstitialCacheCallback outer;
    final List list;

    NestedInterstitialShowTask(NestedInterstitialCacheCallback callback, List list) {
        this.outer = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // The raw list is cast per element, and only its first ad is displayed.
        InteractionExpressAdCallBack adCallBack = (InteractionExpressAdCallBack) list.get(0);
        adCallBack.showInteractionExpressAd(this.outer.outer.activity);
        InteractionAdManager.getInstance().requestTabInterAd(this.outer.outer.activity);
    }
}
