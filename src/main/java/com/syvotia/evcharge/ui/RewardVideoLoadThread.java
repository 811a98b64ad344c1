/*
 * Loads a rewarded video ad for LuckDrawActivity on its own thread. run reports a page view for
 * the ad space and clears the activity's videoLoading and needShowVideo flags before the load
 * starts. It then builds the ad space with the given orientation and asks the load manager to load
 * it with the activity and a fresh listener from adListenerOf.
 */
package com.syvotia.evcharge.ui;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;

public class RewardVideoLoadThread extends Thread {

    public final LuckDrawActivity activity;
    public final String adSpaceId;
    public final int orientation;


    public RewardVideoLoadThread(LuckDrawActivity activity, String adSpaceId, int orientation) {
        this.activity = activity;
        this.adSpaceId = adSpaceId;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        ReaperAdSDK.getLoadManager().reportPV(this.adSpaceId);

        LuckDrawActivity.setVideoLoading(this.activity, false);
        LuckDrawActivity.setNeedShowVideo(this.activity, false);

        ReaperRewardedVideoAdSpace rewardedAdSpace = new ReaperRewardedVideoAdSpace(this.adSpaceId);
        //横竖屏设置
        rewardedAdSpace.setOrientation(this.orientation);
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(
                rewardedAdSpace, LuckDrawActivity.selfOf(this.activity), LuckDrawActivity.adListenerOf(this.activity));

    }
}
