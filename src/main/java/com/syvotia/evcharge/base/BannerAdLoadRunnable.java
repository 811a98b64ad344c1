/*
 * Runnable that requests one banner ad for the fragment; loadBannerAd submits it to a thread pool.
 * It reports a page view for the fragment's banner position, then builds a W690xH388 ad space
 * sized to the screen width. It loads the ad with a BannerAdListener from the fragment.
 */
package com.syvotia.evcharge.base;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;

public class BannerAdLoadRunnable implements Runnable {

    private static final String TAG = "EvchargeAdFragment";

    public final EvchargeAdFragment fragment;
    public final Activity activity;

    public BannerAdLoadRunnable(EvchargeAdFragment fragment,Activity activity) {

        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null or destroyed activity skips the request and only logs.
        boolean activityAlive = activity != null && !activity.isDestroyed();
        if (activityAlive) {
            ReaperBannerPositionAdSpace.AdSize adSize = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W690xH388;
            ReaperAdSDK.getLoadManager().reportPV(fragment.bannerPositionId);
            ReaperBannerPositionAdSpace bannerPositionAdSpace = new ReaperBannerPositionAdSpace(fragment.bannerPositionId, adSize);
            DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
            // Screen width in dp minus 24, truncated by the cast: 1080 px at density 3 gives 360 −
            // 24 = 336 dp.
            bannerPositionAdSpace.setWidth((int) (dm.widthPixels / dm.density) - 24); // 宽度单位：dp
            ReaperAdSDK.getLoadManager().loadBannerPositionAd(bannerPositionAdSpace, EvchargeAdFragment.createBannerListener(fragment, activity));
        } else {
            Log.e(TAG, "doRequestBannerAdv return activity destroyed");
        }
    }
}
