/*
 * Relays ad cache results from AdCacheRequest unchanged to an optional outer callback, covering
 * both a loaded list and the empty case. With a null callback, both results are dropped.
 */
package com.syvotia.main;

import com.syvotia.main.wanhui.AdCacheRequest;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

class InteractionAdCacheCallback implements AdCacheRequest.AdCacheCallback<InteractionExpressAdCallBack> {
    final InteractionAdManager owner;
    final AdCacheRequest.AdCacheCallback callback;

    InteractionAdCacheCallback(InteractionAdManager owner, AdCacheRequest.AdCacheCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoaded(List<InteractionExpressAdCallBack> ads) {
        if (callback != null) {
            // The outer callback is raw-typed, so the list is handed on without a generic type
            // check.
            callback.onLoaded(ads);
        }
    }

    @Override
    public void onEmpty() {
        if (callback != null) {
            callback.onEmpty();
        }
    }
}
