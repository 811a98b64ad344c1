/*
 * Counts down a wait for the hover box's reward video. When the wait ends, it plays the video if
 * the mask is still shown and then hides the mask. Each tick checks the activity's timerRunning
 * and videoWatched flags and ends the wait early when either one is set.
 */
package com.syvotia.game.activity;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 计时结束后若蒙层仍在显示则展示广告并隐藏蒙层
 */
public class HoverBoxAutoCloseTimer extends CountDownTimer {
    public final GameHoverBoxActivity activity;

    public HoverBoxAutoCloseTimer(GameHoverBoxActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // adLoaded is set whether or not the mask is visible.
        activity.adLoaded = true;
        if (activity.maskLayout.getVisibility() == View.VISIBLE) { // 检查蒙层是否已显示
            if (activity.mRewardVideoAd != null) {
                activity.mRewardVideoAd.showVideoAd(activity); // 触发广告播放
            }
            activity.maskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // activity.timeoutTimer is cancelled and its onFinish is run at once, so the video shows
        // without waiting out the remaining time.
        if (activity.timerRunning || activity.videoWatched) {
            // 取消计时器并立即结束
            activity.timeoutTimer.cancel();
            activity.timeoutTimer.onFinish();
        }
    }
}
