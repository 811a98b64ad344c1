/*
 * Receives cached interstitial ads for the main activity and schedules one to be shown on the home
 * tab. The target tab starts as MainActivity.defaultIndex and is replaced by the page index of the
 * configured default module path when the activity contains that path. The show task runs only
 * once the activity is resumed. An empty cache does nothing.
 */
package com.syvotia.main.ui;

import com.syvotia.main.product.Features;
import com.syvotia.main.wanhui.AdCacheRequest;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

class InterstitialCacheCallback implements AdCacheRequest.AdCacheCallback<InteractionExpressAdCallBack> {
    final MainActivity activity;

    InterstitialCacheCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoaded(List<InteractionExpressAdCallBack> adCallBacks) {
        int index = MainActivity.defaultIndex;
        String defaultSelectedModulePath = Features.getDefaultSelectedModulePath(activity.getApplicationContext());
        if (activity.containsPath(defaultSelectedModulePath)) {
            index = activity.findPageIndex(defaultSelectedModulePath);
        }
        // The index is fixed now, but it is compared with the selected tab only when the task
        // runs, so switching tabs in between cancels the show.
        activity.runWhenResumed(new InterstitialShowOnHomeTask(this, index, adCallBacks));
    }
}
