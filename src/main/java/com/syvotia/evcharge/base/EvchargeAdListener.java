/*
 * Listens for interaction express ad events and ties their outcome to one EvchargeAdFragment and
 * the shared UserInfoManager singleton. A loaded batch has only its first ad rendered. A
 * successful render is stored on the fragment, and an AdReloadRunnable built with this listener is
 * posted 500 ms later on the fragment's handler. Closing the ad re-enables the fragment, and both
 * closing and load failure clear the singleton's message flag. A failed render destroys that ad.
 */
package com.syvotia.evcharge.base;

import android.os.Handler;
import android.util.Log;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

import java.util.List;

public class EvchargeAdListener implements InteractionExpressAdListener {
    /**
     * The fragment whose enabled flag, stored ad and handler this listener writes; final, so one
     * listener serves one fragment for its whole life.
     */
    public final EvchargeAdFragment fragment;

    public EvchargeAdListener(EvchargeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack interactionExpressAdCallBack) {
        Log.i("EvchargeAdFragment", "onAdClicked");
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack interactionExpressAdCallBack) {
        // Closing sets enabled back to true and clears the shared message flag; onFailed clears
        // the same flag but leaves enabled as it was.
        fragment.enabled = true;
        UserInfoManager.getInstance().setMessageEnabled(false);
        Log.i("EvchargeAdFragment", "onAdClosed");
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack interactionExpressAdCallBack) {
        Log.i("EvchargeAdFragment", "onAdShow");
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        UserInfoManager.getInstance().setMessageEnabled(false);
        Log.e("EvchargeAdFragment", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
        Log.i("EvchargeAdFragment", "onInteractionExpressAdLoaded");
        // 只渲染第一个广告
        if (!list.isEmpty()) {
            list.get(0).render();
        }
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack interactionExpressAdCallBack, String msg, int code) {
        Log.i("EvchargeAdFragment", "onRenderFail msg: " + msg + " , code: " + code);
        // The ad that failed to render is destroyed here and is never passed to setInteractionAd.
        interactionExpressAdCallBack.destroy();
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack interactionExpressAdCallBack) {
        Log.i("EvchargeAdFragment", "onRenderSuccess");
        EvchargeAdFragment.setInteractionAd(fragment, interactionExpressAdCallBack);
        // 渲染成功后延迟500ms执行
        if (EvchargeAdFragment.getHandler(fragment) == null) {
            // The handler is created on the first successful render and kept on the fragment for
            // later ones; the no-argument Handler constructor binds to the calling thread's
            // Looper, so this must run on a thread that has one.
            EvchargeAdFragment.setHandler(fragment, new Handler());
        }
        // Each successful render posts one more runnable, which runs 500 ms later on that
        // handler's thread.
        EvchargeAdFragment.getHandler(fragment).postDelayed(new AdReloadRunnable(this), 500);
    }
}
