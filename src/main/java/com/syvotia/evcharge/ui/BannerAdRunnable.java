/*
 * Loads one banner ad for the host activity when run, normally from a posted task. The host must
 * be non-null and not destroyed; otherwise nothing is requested. A page view for the position id
 * is reported first. A fixed-size ad space is then built, set to the screen width in dp less a
 * margin, and handed to the SDK together with a listener from EvchargeAdActivity.
 */
package com.syvotia.evcharge.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;

public class BannerAdRunnable implements Runnable {
    public final EvchargeAdActivity adActivity;
    public final Activity hostActivity;

    public BannerAdRunnable(EvchargeAdActivity adActivity, Activity hostActivity) {
        this.adActivity = adActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void run() {
        // Stops before any SDK call, so no page view is reported for a dead host.
        if(hostActivity == null || hostActivity.isDestroyed()) {
            Log.e("EvchargeAdActivity", "doRequestBannerAdv return activity destroyed");
            return;
        }
        ReaperBannerPositionAdSpace.AdSize adSize = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W690xH388;
        ReaperAdSDK.getLoadManager().reportPV(adActivity.bannerPositionId);
        ReaperBannerPositionAdSpace bannerPositionAdSpace =
                new ReaperBannerPositionAdSpace(adActivity.bannerPositionId, adSize);

        bannerPositionAdSpace.showDislikeView(EvchargeAdActivity.isAdEnabled(adActivity));

        // Banner width in dp, minus the horizontal margins.
        DisplayMetrics dm = adActivity.getResources().getDisplayMetrics();
        float density = dm.density;
        // Width is converted from pixels to dp; e.g. 1080 px at density 3 gives 360, minus 20 (or
        // 36 when the callback flag is set) gives 340 (or 324).
        int width = (int) (dm.widthPixels / density);
        int offset = 20;
        if (EvchargeAdActivity.getCallbackFlag(adActivity)) {
            offset = 36;
        }
        bannerPositionAdSpace.setWidth(width - offset);

        ReaperAdSDK.getLoadManager().loadBannerPositionAd(bannerPositionAdSpace,
                EvchargeAdActivity.createBannerListener(adActivity, hostActivity));

    }
}
