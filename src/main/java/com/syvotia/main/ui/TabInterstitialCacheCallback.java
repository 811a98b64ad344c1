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
        MainActivity.access$6500(activity, new InterstitialShowAfterCacheTask(this, adCallBacks));
    }
}
