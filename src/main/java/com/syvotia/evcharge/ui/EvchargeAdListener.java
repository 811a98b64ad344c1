/*
 * Receives interstitial express ad events from the ad loader for EvchargeAdActivity. After
 * loading, only the first returned ad is rendered. A successful render stores that ad's callback
 * on the activity and then calls releaseAdResources, while a failed render destroys the ad. The
 * remaining events are only logged under the "EvchargeAdActivity" tag.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

import java.util.List;

public class EvchargeAdListener implements InteractionExpressAdListener {
    public final EvchargeAdActivity activity;

    public EvchargeAdListener(EvchargeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> mAdCallBacks) {
        Log.i("EvchargeAdActivity", "onInteractionExpressAdLoaded");
        // An empty list renders nothing, and ads after index 0 are never rendered here.
        if (!mAdCallBacks.isEmpty()) {
            mAdCallBacks.get(0).render();
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        Log.e("EvchargeAdActivity", "onFailed, requestId: " + requestId
                + ", errMsg: " + errMsg);
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack adCallBack) {
        Log.i("EvchargeAdActivity", "onAdClosed");
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack adCallBack) {
        Log.i("EvchargeAdActivity", "onAdShow");
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack adCallBack) {
        Log.i("EvchargeAdActivity", "onAdClicked");
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack mAdCallBack) {
        Log.i("EvchargeAdActivity", "onRenderSuccess");
        // The rendered callback is stored on the activity before releaseAdResources is called, in
        // that order.
        EvchargeAdActivity.setInteractionCallback(activity, mAdCallBack);
        activity.releaseAdResources();
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack adCallBack, String msg, int code) {
        Log.i("EvchargeAdActivity", "onRenderFail msg: " + msg + " , code: " + code);
        adCallBack.destroy();
    }
}
