/*
 * Receives banner ad events for an EvchargeAdActivity and drives the ad's lifecycle. When ads
 * load, it keeps the first one on the activity and renders it. On render success it binds the
 * dislike dialog and schedules a delayed action, on render failure it destroys the ad, and on
 * dislike it asks the activity to refresh. The hostActivity is the live screen, used for the
 * destroyed check and for the dislike UI.
 */
package com.syvotia.evcharge.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;

import java.util.List;

/**
 * 活动Banner广告
 */

public class EvchargeBannerAdListener implements BannerPositionAdListener {
    public final EvchargeAdActivity activity;
    public final Activity hostActivity;

    public EvchargeBannerAdListener(EvchargeAdActivity activity,
                             Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack bannerPositionAdCallBack) {
        Log.i("EvchargeAdActivity", "onAdClicked uuid: " + bannerPositionAdCallBack.getUUID());
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack bannerPositionAdCallBack) {
        Log.i("EvchargeAdActivity", "onAdShow uuid: " + bannerPositionAdCallBack.getUUID());
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> bannerPositionAdCallBacks) {
        Log.i("EvchargeAdActivity", "onBannerPositionAdLoaded");
        // A null or empty list leaves the activity's current banner untouched.
        if (bannerPositionAdCallBacks == null || bannerPositionAdCallBacks.size() <= 0) {
            return;
        }
        BannerPositionAdCallBack bannerCallback = bannerPositionAdCallBacks.get(0);
        // The callback is stored before the destroyed check, so the activity holds it even when
        // nothing is rendered.
        this.activity.bannerCallback = bannerCallback;

        if (!hostActivity.isDestroyed()) {
            bannerCallback.render();
        } else {
            Log.e("EvchargeAdActivity", "onBannerPositionAdLoaded NO render, activity destroyed");
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack bannerPositionAdCallBack, String s) {
        Log.i("EvchargeAdActivity", "onDislike value: " + s + ", uuid: " + bannerPositionAdCallBack.getUUID());
        activity.refreshAd();
    }

    @Override
    public void onFailed(String s, String s1) {
        Log.e("EvchargeAdActivity", "onFailed, requestId: " + s + ", errMsg: " + s1);
    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack bannerPositionAdCallBack, String s, int i) {
        Log.i("EvchargeAdActivity", "onRenderFail msg: " + s + " , code: " + i + ", uuid: " + bannerPositionAdCallBack.getUUID());
        bannerPositionAdCallBack.destroy();
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack bannerCallback) {
        Log.i("EvchargeAdActivity", "onRenderSuccess uuid: " + bannerCallback.getUUID());

        bannerCallback.setDislikeContext(hostActivity);

        // An earlier stored callback is kept; this one only fills an empty slot.
        if (activity.bannerCallback == null) {
            activity.bannerCallback = bannerCallback;
        }

        // The no-argument Handler is created lazily and binds to the looper of the thread that
        // runs this callback.
        if (EvchargeAdActivity.getHandler(activity) == null) {
            EvchargeAdActivity.setHandler(activity, new Handler());
        }
        // DelayedActionRunnable receives this listener and runs 100 ms later.
        EvchargeAdActivity.getHandler(activity).postDelayed(
                new DelayedActionRunnable(this),
                100);
    }
}
