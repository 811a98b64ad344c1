/*
 * Shows a rewarded video ad for one task taken from the launch intent, and credits that task once
 * the ad reports a verified reward. onCreate reads the task, shows a loading mask, and starts both
 * a 5-second CountDownTimer and the ad load. The timer and the ad listener share the pendingShow,
 * videoCached, loadFailed and rewardGranted flags. Between them they decide whether to show the ad
 * at once, wait for the load callback, or give up with a toast. The activity finishes once the ad
 * is shown, and closing the ad after a successful upload opens the coin reward screen.
 */
package com.syvotia.welfare.welfaretask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.ads.VideoAds;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.bean.Tasks;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.TaskBasicPresenter;
import com.fighter.loader.listener.RewardeVideoCallBack;

import java.io.Serializable;

public class RewardVideoActivity extends WelfareBaseActivity implements View.OnClickListener {

    public static final String LOG_TAG = "RewardVideoActivity";
    /**
     * Intent key for the task. Its value must be a Serializable Tasks, or onCreate finishes the
     * activity.
     */
    public static final String EXTRA_TASK_BEAN = "TASKBEAN";

    /**
     * Set by the load callback. Non-null means an ad is ready, and the timer's onFinish checks it
     * before deferring the show.
     */
    public RewardeVideoCallBack rewardVideoCallBack;
    public View maskLayout;
    public TextView loadingText;
    public TextView loadingSubText;
    public Tasks task;
    /**
     * Set when the timer ends with no ad loaded, so the load callback shows the ad itself. Back
     * presses are honoured only while this is true.
     */
    public boolean pendingShow;
    /**
     * Set by the cached callback. Together with loadFailed, it lets the timer stop waiting before
     * the full 5 seconds.
     */
    public boolean videoCached;
    public boolean loadFailed;
    /**
     * Written by the upload result and read when the ad closes. If the upload answers after the
     * close, no coin screen opens.
     */
    public boolean rewardGranted = false;
    public CountDownTimer timer;

    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welfare_reward_video_layout);
        // Assigned before startVideoAds because the timer and ad callbacks cast this field to
        // Activity to show the ad.
        this.context = this;

        DisplayUtils.setTransparentStatusBar(this, false, true);

        // A missing extra, or one of another type, leaves task null, and the activity then
        // finishes without loading an ad.
        if (getIntent() != null) {
            Serializable serializable = getIntent().getSerializableExtra(EXTRA_TASK_BEAN);
            if (serializable instanceof Tasks) {
                task = (Tasks) serializable;
            }
        }

        initViews();
        if (task != null) {
            TaskBasicPresenter presenter = new TaskBasicPresenter(this);
            startVideoAds(presenter, this, task);
        } else {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from showing an ad or a toast for a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        // An ad that loads after the screen is gone is not shown.
        pendingShow = false;
        if (rewardVideoCallBack != null) {
            rewardVideoCallBack = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While the initial wait runs, pendingShow is false, so back is ignored; it works only
        // once the screen is waiting on the load callback.
        if (pendingShow) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        maskLayout = findViewById(R.id.mask_layout);
        maskLayout.setVisibility(View.VISIBLE);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingSubText = (TextView) findViewById(R.id.loading_sub_text);
        // Both strings are format patterns filled with the reward unit text from DisplayUtils.
        loadingText.setText(String.format(getString(R.string.welfare_novice_reward_video_title_coin), DisplayUtils.getRewardUnit(this)));
        loadingSubText.setText(String.format(getString(R.string.welfare_novice_reward_video_sub_title_coin), DisplayUtils.getRewardUnit(this)));

    }

    private void startVideoAds(TaskBasicPresenter presenter, Context context, Tasks tasks) {
        // All flags are reset so that results from an earlier attempt can't carry into this one.
        rewardGranted = false;
        loadFailed = false;
        pendingShow = false;
        // When offline, the activity toasts and finishes before any timer or ad request is
        // created.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            // The timer starts before the load request, so its flag resets happen before any ad
            // callback can set them.
            initVideoTimer();
            VideoAds videoAds = new VideoAds();
            videoAds.loadRewardVideo(new VideoAds.RewardAdListener() {

                @Override
                public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
                    super.onRewardVideoAdLoad(rewardeVideoCallBack);
                    WelfareLog.logInfoWithTag(LOG_TAG, "onRewardVideoAdLoad");
                    rewardVideoCallBack = rewardeVideoCallBack;
                    // pendingShow is only true after the timer ended without an ad, so a late load
                    // is shown right away and the screen closes.
                    if (pendingShow) {
                        rewardVideoCallBack.showRewardedVideoAd((Activity) RewardVideoActivity.this.context);
                        finish();
                    }
                }

                @Override
                public void onFailed(String error, String msg) {
                    super.onFailed(error, msg);
                    WelfareLog.logErrorWithTagged(LOG_TAG, "onFailed");
                    // The next timer tick sees this flag, ends the wait early, and onFinish shows
                    // the retry-later toast and finishes.
                    loadFailed = true;
                }

                @Override
                public void onRewardVerify(boolean success, int rewardAmount, String msg) {
                    WelfareLog.logDebugWithTag(LOG_TAG, "onRewardVerify");
                    // The record is uploaded only for a verified reward when the task status is
                    // not 2. Otherwise rewardGranted stays false and no coin screen opens.
                    if (success && tasks.getStatus() != 2) {
                        presenter.uploadTaskRecord(tasks, new OnUploadListener() {
                            @Override
                            public void onUploadResult(boolean success, SignResult signResult) {
                                rewardGranted = success;
                            }
                        }, true);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    super.onRewardVideoCached();
                    videoCached = true;
                }

                @Override
                public void onVideoError() {
                    super.onVideoError();
                }

                @Override
                public void onVideoComplete() {
                    super.onVideoComplete();
                    WelfareLog.logDebugWithTag(LOG_TAG, "onVideoComplete");
                }

                @Override
                public void onAdClose() {
                    super.onAdClose();
                    if (rewardGranted == true) {
                        Intent intent = new Intent(RewardVideoActivity.this.context, CoinRewardActivity.class);
                        intent.putExtra("coinNumber", tasks.getCoin());
                        RewardVideoActivity.this.context.startActivity(intent);
                        // The coin count comes from the task, and the analytics event is tagged
                        // with the task id as its source.
                        Action.NEW_TASK_REWARD_START.put(Attribute.SOURCE.with(tasks.getTaskId())).anchor(context);
                    }
                }
            });
        } catch (Exception e) {
            // Setup exceptions are logged and not rethrown.
            StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("startVideoAds error is "), LOG_TAG);
        }
    }

    // Waits up to 5 seconds for the ad to be cached or to fail; if no ad is loaded by then,
    // showing is deferred to the load callback.
    private void initVideoTimer() {
        videoCached = false;
        pendingShow = false;
        timer = null;
        // 5000 ms with 500 ms ticks gives up to ten checks before onFinish runs on its own.
        timer = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long l) {
                if (videoCached == true || loadFailed == true) {
                    // Ending early calls onFinish directly; for example, an ad cached at 1.5 s is
                    // handled on that tick rather than at 5 s.
                    timer.cancel();
                    timer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                WelfareLog.logInfoWithTag(LOG_TAG, "initVideoTimer onFinish");
                if (rewardVideoCallBack != null) {
                    rewardVideoCallBack.showRewardedVideoAd((Activity) context);
                    finish();
                } else {
                    pendingShow = true;
                }
                // This runs after either branch above. A failed load, or getTaskRewardedAd
                // returning -1, shows the retry-later toast and finishes, even if pendingShow was
                // just set.
                if (loadFailed == true || WelfareManager.getTaskRewardedAd() == -1) {
                    Toast.makeText(context, context.getString(R.string.welfare_watch_video_later), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        };
        if (timer != null) {
            timer.start();
        }
    }

}
