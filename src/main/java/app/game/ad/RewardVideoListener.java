/*
 * Handles ad SDK events for one rewarded-video request made by RewardVideoRequestTask. On load it
 * hands the video callback to the RewardVideoAd manager and, with autoShow, shows it and starts
 * the countdown for the given view. A cached video sets the manager's busy flag. Load, show and
 * playback errors reach the optional AdActions.AdCallback as onFail and hide the view; a verified
 * reward becomes onSuccess, and a close becomes onClose.
 */
package app.game.ad;

import android.app.Activity;
import android.view.View;

import com.syvotia.common.utils.BLog;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;

import ad.report.AdEventReporter;

class RewardVideoListener implements RewardedVideoAdListener {
    private static final String TAG = "GameAdVideo";

    private final RewardVideoAd rewardManager;
    private final AdActions.AdCallback callback;
    private final boolean autoShow;
    private final Activity activity;
    private final View view;
    private final String adId;

    RewardVideoListener(RewardVideoAd manager, Activity act, String id, AdActions.AdCallback cb, View v, boolean show) {
        this.rewardManager = manager;
        this.adId = id;
        this.activity = act;
        this.callback = cb;
        this.view = v;
        this.autoShow = show;
    }

    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack mRewardeVideoCallBack) {
        BLog.i(TAG, "onRewardVideoAdLoad");
        // Stored on the manager first, so the video stays held there when autoShow is off.
        rewardManager.rewardCallBack = mRewardeVideoCallBack;
        if (autoShow) {
            rewardManager.showVideoAd(activity);
            rewardManager.startCountDown(view);
        }
        AdEventReporter.reportAdReqSuccess(activity, adId, rewardManager.adPosition);
    }

    @Override
    public void onFailed(String requestId, String msg) {
        BLog.e(TAG, "onFailed, requestId: " + requestId + ", msg: " + msg);
        AdEventReporter.reportAdReqFail(activity, adId, rewardManager.adPosition, msg);
        if (callback != null) {
            callback.onFail(msg);
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public void onRewardVideoCached() {
        BLog.i(TAG, "onRewardVideoCached");
        // RewardCountdownTimer reads this flag on each tick and finishes early once it is set.
        rewardManager.busy = true;
    }

    @Override
    public void onAdShow() {
        BLog.i(TAG, "onAdShow");
        AdEventReporter.reportAdShow(activity, adId, rewardManager.adPosition);
        // The view is hidden once the ad appears, as well as on the failure paths below.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAdShowError(String msg) {
        BLog.e(TAG, "onAdShowError : " + msg);
        if (callback != null) {
            callback.onFail(msg);
        }
        view.setVisibility(View.GONE);
    }

    /**
     * 广告播放完毕
     */
    @Override
    public void onVideoComplete() {
        // Completion and skip are only logged; the caller's outcome comes from onRewardVerify and
        // onAdClose.
        BLog.i(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        BLog.i(TAG, "onVideoError");
        if (callback != null) {
            callback.onFail("video error: " + "play error");
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAdVideoBarClick() {
        BLog.i(TAG, "onAdVideoBarClick");
        AdEventReporter.reportAdClick(activity, adId, rewardManager.adPosition);
    }

    @Override
    public void onAdClose() {
        BLog.i(TAG, "onAdClose");
        AdEventReporter.reportAdClose(activity, adId, rewardManager.adPosition);
        // A close is passed on even after a reward was granted, so a caller can receive both
        // onSuccess and onClose.
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onSkippedVideo() {
        BLog.i(TAG, "onSkippedVideo");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        BLog.i(TAG, "onRewardVerify. rewardVerify: " + rewardVerify + ", rewardAmount: " + rewardAmount + ", rewardName: " + rewardName);
        if (callback != null) {
            // An unverified reward is only logged, so the caller gets no onSuccess and hears only
            // onClose or onFail.
            if (rewardVerify) {
                callback.onSuccess();
            }
        }
    }
}
