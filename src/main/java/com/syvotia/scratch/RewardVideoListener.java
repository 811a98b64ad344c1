/*
 * Relays reward-video ad events into ScratchVideoActivity. RewardVideoTimer polls the failure and
 * cached flags that this listener sets. The loaded ad is kept on the activity and, if the timer
 * already asked for it, shown at once. Closing the ad returns RESULT_OK and closes the page.
 */
package com.syvotia.scratch;

import android.app.Activity;

import com.syvotia.scratch.ui.ScratchVideoActivity;
import com.fighter.loader.listener.RewardeVideoCallBack;

/**
 * 激励视频监听
 */
public class RewardVideoListener extends ScratchVideoAdListener {
    public final ScratchVideoActivity activity;

    public RewardVideoListener(ScratchVideoActivity activity) {
        this.activity = activity;
    }

    public void onFailed(String errCode, String errMsg) {
        super.onFailed(errCode, errMsg);
        ScratchLog.logError("RewardVideoActivity", "onFailed");
        ScratchVideoActivity.setLoadFailed(this.activity, true);
    }

    public void onRewardVideoCached() {
        super.onRewardVideoCached();
        ScratchVideoActivity.setVideoCached(this.activity, true);
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        ScratchLog.logChunked("RewardVideoActivity", "onRewardVerify");
    }


    public void onRewardVideoAdLoad(RewardeVideoCallBack reawardVideoAd) {
        super.onRewardVideoAdLoad(reawardVideoAd);
        ScratchLog.logInfo("RewardVideoActivity", "onRewardVideoAdLoad");
        this.activity.rewardVideoCallBack = reawardVideoAd;
        // showOnLoad is set by the timer when it finished before any ad arrived, so the ad plays
        // as soon as it loads; context must be an Activity for this cast.
        if (this.activity.showOnLoad) {
            this.activity.rewardVideoCallBack.showRewardedVideoAd((Activity) this.activity.context);
        }
    }

    public void onVideoComplete() {
        super.onVideoComplete();
        ScratchLog.logChunked("RewardVideoActivity", "onVideoComplete");
    }

    public void onAdClose() {
        super.onAdClose();
        this.activity.setResult(Activity.RESULT_OK);
        ScratchVideoActivity.closeVideoPage(this.activity);
    }

    @Override
    public void onVideoError() {
    }
}
