/*
 * Places a cached banner ad into a container view, or clears and hides the container when the
 * cache reports nothing. The express view of the first loaded ad is added, and only then is the
 * container made visible, so the container is never shown without an ad view in it.
 */
package com.syvotia.main.ui;

import android.view.View;
import android.view.ViewGroup;

import com.syvotia.main.wanhui.AdCacheRequest;
import com.fighter.loader.listener.BannerPositionAdCallBack;

import java.util.List;

class BannerAdCallback implements AdCacheRequest.AdCacheCallback<BannerPositionAdCallBack> {
    final ExitHandlerActivity activity;
    final ViewGroup container;

    BannerAdCallback(ExitHandlerActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onEmpty() {
        // 无广告时隐藏容器
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    @Override
    public void onLoaded(List<BannerPositionAdCallBack> adCallBacks) {
        // Only entry 0 is read, and any further ads in the list are left untouched here.
        BannerPositionAdCallBack expressAdCallBack = adCallBacks.get(0);
        View adView = expressAdCallBack.getExpressAdView();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
