/*
 * Plays a rewarded video for a daily withdrawal task and reports the task once the reward is
 * verified. onCreate reads the task string from the Intent and pre-requests a banner for the
 * result screen. It then either reports straight away, when the video position is -1, or starts
 * the video flow. startVideoAds runs a five-second countdown alongside the ad load: whichever of
 * the timer and the load finishes last shows the video and finishes the activity. The upload
 * outcome is kept in fields and read when the video closes, to open the result screen through
 * InteractionAdManager.
 */
package com.syvotia.welfare.withdraw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.ads.VideoAds;
import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.BannerAdManager;
import com.syvotia.welfare.InteractionAdManager;
import com.syvotia.welfare.listener.OnDayWithUploadListener;
import com.syvotia.welfare.HttpSyncRequest;
import com.syvotia.welfare.withdraw.data.bean.DayResultBean;
import com.fighter.loader.listener.RewardeVideoCallBack;

public class DayWithDrawVideoActivity extends WelfareBaseActivity implements View.OnClickListener {

    public static final String TAG = "DayWithDrawVideoActivity";
    public static final String TASK_BEAN_KEY = "TASKBEAN";
    public TextView loadingText;
    public TextView loadingSubText;
    public Context context;
    public View maskLayout;
    public CountDownTimer countDownTimer;
    public RewardeVideoCallBack rewardVideoCallBack;
    /**
     * Set when the countdown ends before any ad has loaded; it lets onRewardVideoAdLoad show the
     * video at once and unlocks the back button.
     */
    public boolean timerExpired;
    /**
     * Set by onFailed; it ends the countdown at the next tick and triggers the try-later toast.
     */
    public boolean adFailed;
    /**
     * Set once the ad's video is cached; it also ends the countdown at the next tick.
     */
    public boolean videoCached;
    public String taskBean;
    public DayResultBean resultBean;
    /**
     * Written by the upload callback and read in onAdClose; reset at each video start so a result
     * from an earlier run is not reused.
     */
    public boolean uploadSuccess = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_reward_video_layout);
        this.context = DayWithDrawVideoActivity.this;
        DisplayUtils.setTransparentStatusBar(this, false, true);
        if (getIntent() != null) {
            taskBean = getIntent().getStringExtra(TASK_BEAN_KEY);
        }

        showLoadingViews();
        // Requested here, before the result screen that shows a banner at this same position
        // opens.
        BannerAdManager.getInstance().requestBannerPosition(this, WithDrawManager.ad_banner_day_withdraw);
        if (taskBean != null) {
            // A video position of -1 means no video is played: the task is reported and the screen
            // closes without waiting for the upload reply.
            if (WithDrawManager.ad_video_day_withdraw == -1) {
                uploadTaskResult();
                finish();
            } else {
                startVideoAds();
            }
        } else {
            // Without a task string there is nothing to report, so the screen closes at once.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only after the countdown has ended with no ad loaded; until then it is
        // swallowed.
        if (timerExpired) {
            super.onBackPressed();
        }
    }

    private void showLoadingViews() {
        maskLayout = findViewById(R.id.mask_layout);
        maskLayout.setVisibility(View.VISIBLE);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingSubText = (TextView) findViewById(R.id.loading_sub_text);
        loadingText.setText(String.format(getString(R.string.welfare_novice_reward_video_title_coin), DisplayUtils.getRewardUnit(this)));
        loadingSubText.setText(String.format(getString(R.string.welfare_novice_reward_video_sub_title_coin), DisplayUtils.getRewardUnit(this)));
    }

    private void startVideoAds() {
        uploadSuccess = false;
        adFailed = false;
        timerExpired = false;

        // Without a network the user gets a toast and the screen closes before any timer starts.
        if (NetworkUtil.isNetworkAvailable(this)) {
            //开始请求视频广告
            try {
                // The timer starts before the load, so its five-second window covers the whole
                // request.
                startCountdown();
                VideoAds videoAds = new VideoAds();
                videoAds.loadRewardVideo(new VideoAds.RewardAdListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        super.onFailed(code, msg);
                        WelfareLog.logErrorWithTagged(TAG, "onFailed");
                        adFailed = true;
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        if (uploadSuccess) {
                            // The application context is used because this activity was finished
                            // right after the video was shown. The result screen opens only after
                            // a successful upload.
                            InteractionAdManager.getInstance(DayWithDrawVideoActivity.this.getApplicationContext()).showResult(resultBean);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(RewardeVideoCallBack mCallBack) {
                        super.onRewardVideoAdLoad(mCallBack);
                        WelfareLog.logInfoWithTag(TAG, "onRewardVideoAdLoad");
                        //预加载插屏广告
                        WelfareInteractionAds.getInstance().loadDayWithdrawAd(DayWithDrawVideoActivity.this);
                        // The callback is kept for the timer; if the timer has already run out,
                        // the video is shown now and the screen finishes.
                        rewardVideoCallBack = mCallBack;
                        if (timerExpired) {
                            rewardVideoCallBack.showRewardedVideoAd(DayWithDrawVideoActivity.this);
                            finish();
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
                        WelfareLog.logDebugWithTag(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String arg) {
                        WelfareLog.logDebugWithTag(TAG, "onRewardVerify");
                        // The upload's outcome is stored for onAdClose. The amount is not read.
                        if (rewardVerify) {
                            uploadTaskResult();
                        }
                    }
                });
            } catch (Exception e) {
                // Setup errors are only logged. The already-started timer still ends after five
                // seconds and then enables back.
                StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("startVideoAds error is "), TAG);
            }
        } else {
            Toast.makeText(this, getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private void uploadTaskResult() {
        // An empty task string skips the report and leaves uploadSuccess unchanged.
        if (!TextUtils.isEmpty(taskBean)) {
            HttpSyncRequest.reportDayWithDraw(DayWithDrawVideoActivity.this, taskBean, new OnDayWithUploadListener() {
                @Override
                public void onUploadResult(boolean uploadSuccess, DayResultBean resultBean) {
                    // Stored rather than acted on, since the result screen is opened only when the
                    // video closes.
                    DayWithDrawVideoActivity.this.uploadSuccess = uploadSuccess;
                    DayWithDrawVideoActivity.this.resultBean = resultBean;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void startCountdown() {
        videoCached = false;
        timerExpired = false;
        countDownTimer = null;
        // Five seconds with a tick every 500 ms; the wait ends early at the first tick after
        // caching or failure. Example: a failure at 1.2 s is seen at the 1.5 s tick, and onFinish
        // runs then instead of at 5 s.
        countDownTimer = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (videoCached || adFailed) {
                    // Cancel stops the scheduled finish, so the manual onFinish call that follows
                    // is the only one.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                WelfareLog.logInfoWithTag(TAG, "initVideoTimer onFinish");
                if (rewardVideoCallBack != null) {
                    // context was set to this activity in onCreate, so the cast holds.
                    rewardVideoCallBack.showRewardedVideoAd((Activity) context);
                    finish();
                } else {
                    timerExpired = true;
                }
                // On failure no ad is held, so timerExpired was just set; the screen stays open
                // with back enabled and the user is told to try later.
                if (adFailed) {
                    Toast.makeText(context, context.getString(R.string.welfare_watch_video_later), Toast.LENGTH_LONG).show();
                }
            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling keeps a pending onFinish from showing a video or calling finish after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // An ad that loads after the screen is gone is not shown.
        timerExpired = false;
        // With the callback cleared, nothing is left for a late timer callback to show.
        if (rewardVideoCallBack != null) {
            rewardVideoCallBack = null;
        }

    }
}
