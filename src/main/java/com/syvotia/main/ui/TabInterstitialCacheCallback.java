/*
 * Hands tab interstitial ads loaded for the main activity to an InterstitialShowAfterCacheTask,
 * which the activity runs once it is resumed. An empty cache does nothing.
 */
package com.syvotia.main.ui;

import com.syvotia.main.wanhui.AdCacheRequest;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

class TabInterstitialCacheCallback implements AdCacheRequest.AdCacheCallback<InteractionExpressAdCallBack> {
    final MainActivity activity;

    TabInterstitialCacheCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoaded(List<InteractionExpressAdCallBack> adCallBacks) {
        activity.runWhenResumed(new InterstitialShowAfterCacheTask(this, adCallBacks));
    }
}
