/*
 * Passes interstitial ads loaded for a MainTabListener to a NestedInterstitialShowTask, which the
 * listener's activity runs once it is resumed. An empty result does nothing.
 */
package com.syvotia.main.ui;

import com.syvotia.main.wanhui.AdCacheRequest;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

class NestedInterstitialCacheCallback implements AdCacheRequest.AdCacheCallback<InteractionExpressAdCallBack> {
    final MainTabListener outer;

    NestedInterstitialCacheCallback(MainTabListener listener) {
        this.outer = listener;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoaded(List<InteractionExpressAdCallBack> adCallBacks) {
        // The activity is reached through the outer listener because this callback holds no
        // activity of its own.
        this.outer.activity.runWhenResumed(new NestedInterstitialShowTask(this, adCallBacks));
    }
}
