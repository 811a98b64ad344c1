/*
 * Receives rewarded-video ad callbacks from the ad loader and logs them under the
 * "ScratchVideoAds" tag. For load, show, click, close and failure it also records an analytics
 * action tagged with the ad type's name. Each action is anchored to the context held by the
 * ScratchManager singleton. adType is a plain public field, so callers must assign it before the
 * ad fires any callback that records an action.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.ad.ScratchVideoAds;
import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.analytics.ScratchAttribute;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;

public class ScratchVideoAdListener implements RewardedVideoAdListener {
    /**
     * Every recording callback reads this through adType.name(), so a null value throws there.
     */
    public ScratchVideoAds.Type adType;

    @Override
    public void onAdShow() {
        ScratchLog.logChunked("ScratchVideoAds", "onAdShow");
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_DISPLAY.put(ScratchAttribute.ATTR.with(adType.name())).anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }

    @Override
    public void onAdVideoBarClick() {
        ScratchLog.logChunked("ScratchVideoAds", "onAdVideoBarClick");
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_CLICK.put(ScratchAttribute.ATTR.with(adType.name())).anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }

    /**
     * Skips are neither logged nor recorded.
     */
    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdClose() {
        ScratchLog.logChunked("ScratchVideoAds", "onAdClose");
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_CLOSE.put(ScratchAttribute.ATTR.with(adType.name())).anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }

    /**
     * Completion is only logged; no analytics action is recorded here.
     */
    @Override
    public void onVideoComplete() {
        ScratchLog.logChunked("ScratchVideoAds", "onVideoComplete");
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onFailed(String s, String s1) {
        ScratchLog.logError("ScratchVideoAds", "onFailed: " + s + ", " + s1);
        // Both codes go to the log, but only the second one, s1, is attached as the message
        // attribute.
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_FAILED.put(ScratchAttribute.ATTR.with(adType.name()))
                .put(ScratchAttribute.MSG.with(s1)).anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }

    @Override
    public void onAdShowError(String s) {
        ScratchLog.logError("ScratchVideoAds", "onAdShowError: " + s);
        // Show errors reuse the same failure action as load failures, so the two are told apart
        // only by their message attribute.
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_FAILED.put(ScratchAttribute.ATTR.with(adType.name()))
                .put(ScratchAttribute.MSG.with(s)).anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }

    @Override
    public void onRewardVideoCached() {
        // Caching is only logged, while the load callback below also records an action.
        ScratchLog.logChunked("ScratchVideoAds", "onRewardVideoCached");
    }

    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
        ScratchLog.logChunked("ScratchVideoAds", "onRewardVideoAdLoad");
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_LOAD.put(ScratchAttribute.ATTR.with(adType.name()))
                .anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
    }
}
