/*
 * Shows a loading mask, requests a rewarded video through VideoAds and plays it once it has
 * loaded. The reward callback sets the task to progress 2 and uploads it through
 * TaskBasicPresenter. The upload's reply is stored in rewardGranted, which the close callback
 * reads to decide whether to open CoinRewardActivity. A load failure shows a try-later toast and
 * closes the screen.
 */
package com.syvotia.welfare.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.R;
import com.syvotia.welfare.TaskBasicPresenter;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.ads.VideoAds;
import com.syvotia.welfare.listener.OnSignListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignTasks;
import com.syvotia.welfare.welfaretask.CoinRewardActivity;
import com.fighter.loader.listener.RewardeVideoCallBack;

import java.io.Serializable;

/**
 * Plays the rewarded video of today's sign ("TASKBEAN" extra, a SignTasks). A verified reward
 * reports the extra sign reward (progress 2); once the ad closes after a successful report, the
 * coin screen shows the extra coins.
 */
public class SignVideoActivity extends WelfareBaseActivity {
    public static final String TAG = "SignVideoActivity";

    public SignTasks task;
    /**
     * Stays false unless the sign upload reports success. If that reply arrives after the ad
     * closes, no coin screen is shown.
     */
    public boolean rewardGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_reward_video_layout);
        DisplayUtils.setTransparentStatusBar(this, false, true);
        Serializable serializable = getIntent().getSerializableExtra("TASKBEAN");
        // A missing or wrong-typed extra ends the screen before any ad is requested, so task is
        // non-null in every callback.
        if (!(serializable instanceof SignTasks)) {
            finish();
            return;
        }
        task = (SignTasks) serializable;
        findViewById(R.id.mask_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.loading_text)).setText(String.format(getString(R.string.welfare_novice_reward_video_title_coin), DisplayUtils.getRewardUnit(this)));
        ((TextView) findViewById(R.id.loading_sub_text)).setText(String.format(getString(R.string.welfare_novice_reward_video_sub_title_coin), DisplayUtils.getRewardUnit(this)));
        loadVideo();
    }

    private void loadVideo() {
        new VideoAds().loadRewardVideo(new VideoAds.RewardAdListener() {
            @Override
            public void onRewardVideoAdLoad(RewardeVideoCallBack callBack) {
                super.onRewardVideoAdLoad(callBack);
                // The ad is not shown if this activity is already finishing when the load returns.
                if (!isFinishing()) {
                    callBack.showRewardedVideoAd(SignVideoActivity.this);
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                super.onFailed(requestId, errMsg);
                // The toast and finish are posted with runOnUiThread, so they run on the main
                // thread whichever thread delivers the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignVideoActivity.this, getString(R.string.welfare_watch_video_later), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                WelfareLog.logDebugWithTag(TAG, "onRewardVerify");
                // An unverified reward uploads nothing, so rewardGranted stays false and closing
                // the ad just finishes the screen.
                if (!rewardVerify) {
                    return;
                }
                // The task object is changed before the upload, so the presenter receives it with
                // progress 2.
                task.setProgress(2);
                new TaskBasicPresenter(getApplicationContext()).uploadSignTask(task, new OnSignListener() {
                    @Override
                    public void onSignResult(boolean success, SignResult result) {
                        rewardGranted = success;
                    }
                }, true);
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                if (rewardGranted) {
                    Intent intent = new Intent(getApplicationContext(), CoinRewardActivity.class);
                    // The coins shown come from the task's incentive coin, not from the
                    // rewardAmount passed to onRewardVerify.
                    intent.putExtra("coinNumber", task.getIncentiveCoin());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The screen finishes on every close, whether or not a reward was granted.
                finish();
            }
        });
    }
}
