/*
 * Receives the ad SDK's callbacks for one banner request, made by BannerAdLoadRunnable for an
 * EvchargeAdFragment. On load it stores the first ad in the fragment's bannerAd and renders it if
 * the activity still exists. On a successful render it posts an AdRefreshRunnable on the
 * fragment's handler, which calls onAdReady. A dislike ends in onAdDismissed, a render failure
 * destroys that ad, and the other callbacks only log.
 */
package com.syvotia.evcharge.base;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;

import java.util.List;

public class BannerAdListener implements BannerPositionAdListener {

    private static final String TAG = "EvchargeAdFragment";

    public final EvchargeAdFragment fragment;
    public final Activity activity;

    public BannerAdListener(EvchargeAdFragment fragment,Activity activity ) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack fighterBannerAdv) {
        Log.i(TAG, "onAdClicked uuid: " + fighterBannerAdv.getUUID());
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack fighterBannerAdv) {
        Log.i(TAG, "onAdShow uuid: " + fighterBannerAdv.getUUID());
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> infoList) {
        Log.i(TAG, "onBannerPositionAdLoaded");
        // A null or empty list does nothing, and only the first ad is used.
        if (null != infoList && infoList.size() > 0) {
            BannerPositionAdCallBack bannerPositionAdCallBack = infoList.get(0);
            // The ad is stored before rendering, so onDestroy or the next loadBannerAd frees it
            // even when rendering is skipped.
            fragment.bannerAd = bannerPositionAdCallBack;
            boolean activityAlive = !activity.isDestroyed();
            if (activityAlive) {
                bannerPositionAdCallBack.render();
            } else {
                Log.e(TAG, "onBannerPositionAdLoaded NO render, activity destroyed");
            }
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack fighterBannerAdv, String reason) {
        Log.i(TAG, "onDislike value: " + reason + ", uuid: " + fighterBannerAdv.getUUID());
        fragment.onAdDismissed();
    }

    @Override
    public void onFailed(String s, String s1) {
        Log.e(TAG, "onFailed, requestId: " + s + ", errMsg: " + s1);
    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack fighterBannerAdv, String msg, int code) {
        Log.i(TAG, "onRenderFail msg: " + msg + " , code: " + code + ", uuid: " + fighterBannerAdv.getUUID());
        fighterBannerAdv.destroy();
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack fighterBannerAdv) {
        Log.i(TAG, "onRenderSuccess uuid: " + fighterBannerAdv.getUUID());
        // The dislike UI for this ad is hosted by the listener's activity.
        fighterBannerAdv.setDislikeContext(activity);
        // An ad already stored by onBannerPositionAdLoaded is kept; the rendered one only fills an
        // empty slot.
        if (null == fragment.bannerAd) {
            fragment.bannerAd = fighterBannerAdv;
        }
        if (EvchargeAdFragment.getHandler(fragment) == null) {
            // The handler is created lazily here, and new Handler() binds to the looper of the
            // thread running this callback.
            EvchargeAdFragment.setHandler(fragment, new Handler());
        }
        // onAdReady runs 100 ms later; the fragment's onDestroy removes this pending runnable.
        EvchargeAdFragment.getHandler(fragment).postDelayed(new AdRefreshRunnable(this), 100);
    }
}
