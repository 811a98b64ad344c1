/*
 * Once the main activity is resumed, shows the first cached tab interstitial on it, then asks
 * InteractionAdManager for another tab interstitial for that activity.
 */
package com.syvotia.main.ui;

import com.syvotia.main.InteractionAdManager;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

class InterstitialShowAfterCacheTask implements Runnable {
    final TabInterstitialCacheCallback outer;
    final List list;

    InterstitialShowAfterCacheTask(TabInterstitialCacheCallback callback, List list) {
        this.outer = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // The list is raw, so the element is cast when it is read. Only entry 0 is shown.
        InteractionExpressAdCallBack adCallBack = (InteractionExpressAdCallBack) list.get(0);
        adCallBack.showInteractionExpressAd(outer.activity);
        InteractionAdManager.getInstance().requestTabInterAd(outer.activity);
    }
}
