/*
 * Waits for the reward video to load, ending early once the activity reports the ad cached or the
 * load failed. On finish it shows a loaded ad, or sets showOnLoad so the listener shows it on
 * arrival. A failed load also toasts a network error, returns RESULT_CANCELED and closes the
 * activity.
 */
package com.syvotia.scratch;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.syvotia.scratch.ui.ScratchVideoActivity;

public class RewardVideoTimer extends CountDownTimer {
    public final ScratchVideoActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {

        if (this.activity.videoCached || this.activity.loadFailed) {
            // cancel stops further ticks and also suppresses the timer's own onFinish, so onFinish
            // is called by hand right after it.
            this.activity.videoTimer.cancel();
            this.activity.videoTimer.onFinish();
        }
    }

    @Override
    public void onFinish() {
        ScratchLog.logInfo("RewardVideoActivity", "initVideoTimer onFinish");
        if (this.activity.rewardVideoCallBack != null) {
            this.activity.rewardVideoCallBack.showRewardedVideoAd((Activity) this.activity.context);
        } else {
            ScratchVideoActivity.setShowOnLoad(this.activity, true);
        }
        if (this.activity.loadFailed) {
            Toast.makeText(this.activity.context, this.activity.context.getString(R.string.scratch_net_exception_text), Toast.LENGTH_LONG).show();
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
    }

    public RewardVideoTimer(ScratchVideoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
