/*
 * Receives reward video ad callbacks for the luck draw screen and writes each result back into
 * LuckDrawActivity through its static setters. When the ad loads, its callback object is stored on
 * the activity. When the video is cached, it is marked as ready and a message is posted to a
 * LuckDrawHandler. A verified reward sets the loading flag, and closing the ad dismisses the wait
 * dialog and then, if that flag is set, asks the draw controller for a lottery code. A failure
 * shows a toast and closes the wait dialog.
 */
package com.syvotia.evcharge.ui;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;

public class LuckDrawVideoAdListener implements RewardedVideoAdListener {
    public final LuckDrawActivity activity;

    public LuckDrawVideoAdListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowError(String errorMessage) {
        Log.e("LuckDrawActivity", "onAdShowError : " + errorMessage);
    }

    @Override
    public void onAdShow() {
        Log.i("LuckDrawActivity", "");
    }

    @Override
    public void onAdVideoBarClick() {
        Log.i("LuckDrawActivity", "onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        Log.i("LuckDrawActivity", "");
        LuckDrawActivity.setNeedShowVideo(activity, false);

        if (LuckDrawActivity.waitVideoDialogOf(activity) != null) {
            LuckDrawActivity.waitVideoDialogOf(activity).dismiss();
        }

        // The lottery code is requested only while the activity's loading flag is set, and
        // onRewardVerify is where this listener sets it, so closing the ad without that callback
        // starts no draw.
        if (LuckDrawActivity.videoLoadingOf(activity)) {
            LuckDrawActivity.drawControllerOf(activity).loadLotteryCode();
        }
    }

    @Override
    public void onVideoComplete() {
        Log.i("LuckDrawActivity", "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        Log.i("LuckDrawActivity", "onVideoError");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        Log.i("LuckDrawActivity",
                "onRewardVerify. rewardVerify: " + rewardVerify + ", rewardAmount: " + rewardAmount
                        + ", rewardName: " + rewardName);

        // Sets the flag whatever value rewardVerify has; onAdClose reads this flag when it decides
        // whether to load the lottery code.
        LuckDrawActivity.setVideoLoading(activity, true);
    }

    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
        Log.i("LuckDrawActivity", "onRewardVideoAdLoad");

        LuckDrawActivity.setRewardVideoCallBack(activity, rewardeVideoCallBack);
    }

    @Override
    public void onRewardVideoCached() {
        Log.i("LuckDrawActivity", "onRewardVideoCached");

        LuckDrawActivity.setNeedShowVideo(activity, true);
        // The handler is bound to the main looper, so its message is handled on the UI thread even
        // if this callback runs on another thread.
        new LuckDrawHandler(this, Looper.getMainLooper()).sendEmptyMessage(0);
    }

    @Override
    public void onFailed(String positionId, String error) {
        Log.e("LuckDrawActivity", "onFailed, requestId: " + positionId + ", errMsg: " + error);

        Toast.makeText(LuckDrawActivity.contextOf(activity), activity.getString(R.string.evcharge_luck_start_video_error),
                Toast.LENGTH_SHORT).show();
        // Unlike onAdClose, this dismisses the wait dialog only while the activity is resumed.
        if (LuckDrawActivity.waitVideoDialogOf(activity) != null
                && LuckDrawActivity.resumedOf(activity)) {
            LuckDrawActivity.waitVideoDialogOf(activity).dismiss();
        }
    }

    @Override
    public void onSkippedVideo() {
        Log.i("LuckDrawActivity", "onSkippedVideo");
    }
}
