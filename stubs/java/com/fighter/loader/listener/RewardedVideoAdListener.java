// Stand-in for the Reaper ad SDK (not served): listener of rewarded video requests; the stand-in only ever calls onFailed.
package com.fighter.loader.listener;

public interface RewardedVideoAdListener {
    void onRewardVideoAdLoad(RewardeVideoCallBack callBack);

    void onFailed(String requestId, String errMsg);

    void onRewardVideoCached();

    void onAdShow();

    void onAdShowError(String errMsg);

    void onVideoComplete();

    void onVideoError();

    void onAdVideoBarClick();

    void onAdClose();

    void onSkippedVideo();

    default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }
}
