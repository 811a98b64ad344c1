/*
 * Builds a rewarded-video request for the position returned by WelfareManager.getTaskRewardedAd
 * and hands it, with the caller's listener, to the load manager held by AppContextHolder. Results
 * come back only through the listener. Callers subclass RewardAdListener and override the
 * callbacks they need; every callback except onFailed is empty, and onFailed only logs.
 */
package com.syvotia.welfare.ads;

import com.syvotia.welfare.AppContextHolder;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.common.WelfareManager;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;

/**
 * Loads the welfare rewarded video (the task video position from the welfare config).
 */
public class VideoAds {
    public static final String TAG = "VideoAds";

    /**
     * Each call creates a fresh ad space, so repeated calls send separate requests. The position
     * id is turned into text with String.valueOf because the ad space constructor takes a String.
     */
    public void loadRewardVideo(RewardAdListener listener) {
        String posId = String.valueOf(WelfareManager.getTaskRewardedAd());
        WelfareLog.logInfoWithTag(TAG, "loadRewardVideo posId = " + posId);
        ReaperRewardedVideoAdSpace adSpace = new ReaperRewardedVideoAdSpace(posId);
        adSpace.setOrientation(1);
        AppContextHolder.getInstance().getLoadManager().loadRewardedVideoAd(adSpace, listener);
    }

    /**
     * Listener with empty callbacks, so each caller overrides only the ones it needs.
     */
    public static class RewardAdListener implements RewardedVideoAdListener {
        @Override
        public void onRewardVideoAdLoad(RewardeVideoCallBack callBack) {
        }

        /**
         * Overrides should call super to keep this error log, as SignVideoActivity does.
         */
        @Override
        public void onFailed(String requestId, String errMsg) {
            WelfareLog.logErrorWithTagged(TAG, "onFailed " + errMsg);
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdShowError(String errMsg) {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }
    }
}
