/*
 * Keeps a loading screen up while a reward video ad loads, then shows the ad and closes. onCreate
 * takes the report string passed in EXTRA_USER_BEAN and starts loading. A 5-second CountDownTimer,
 * polled every 500 ms, ends the wait early once the ad is cached or has failed. Whichever of the
 * timer's onFinish and onRewardVideoAdLoad comes second shows the ad, the two being joined through
 * pendingShow. A verified reward triggers reportNewUserVideo, and the reply reaches
 * InteractionAdManager.notifyVideoResult once the reply has succeeded and the ad has closed, in
 * either order.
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
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.listener.OnNewTaskUpLoadListener;
import com.syvotia.welfare.HttpSyncRequest;
import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoResult;
import com.syvotia.welfare.InteractionAdManager;
import com.fighter.loader.listener.RewardeVideoCallBack;

public class NewUserRewardVideoActivity extends WelfareBaseActivity implements View.OnClickListener {

    public static final String EXTRA_USER_BEAN = "newuserbean";//新手视频上报参数
    public static final String TAG = "NewUserRewardVideoActivity";
    public View maskLayout;
    public TextView loadingText;
    public TextView loadingSubText;
    public Context activityContext;

    public NovelWelfareVideoResult videoResult;

    public String newUserBeanJson;
    public CountDownTimer timeoutTimer;

    /**
     * These flags are shared by the ad listener, the timer and the report callback; startVideoAds
     * resets them before each load.
     */
    public boolean uploadSuccess = false;
    public boolean rewardCached;
    /**
     * Set when the wait ended before the ad object arrived; onRewardVideoAdLoad then shows the ad
     * at once, and back presses are only let through while it is set.
     */
    public boolean pendingShow;
    public boolean failed;
    public boolean adClosed;
    public RewardeVideoCallBack rewardVideoCallBack;

    private void initVideoTimer() {
        rewardCached = false;
        pendingShow = false;
        if (timeoutTimer != null) {
            timeoutTimer = null;
        }
        // Example: if the ad is cached at 1.2 s, the tick near 1.5 s ends the wait; with no signal
        // at all, onFinish runs at 5 s.
        timeoutTimer = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long l) {
                if (rewardCached || failed) {
                    timeoutTimer.cancel();
                    // onFinish is called by hand because cancel stops the timer without running
                    // it.
                    timeoutTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                WelfareLog.logInfoWithTag(TAG, "initVideoTimer onFinish");
                // With an ad object the ad is shown and the screen finishes; without one,
                // pendingShow hands the showing to onRewardVideoAdLoad.
                if (rewardVideoCallBack != null) {
                    rewardVideoCallBack
                        .showRewardedVideoAd((Activity) activityContext);
                    finish();
                } else {
                    pendingShow = true;
                }
                // A failed load shows the try-later toast and finishes the screen.
                if (failed) {
                    Toast.makeText(activityContext,
                        activityContext.getString(R.string.welfare_watch_video_later), Toast.LENGTH_LONG)
                        .show();
                    finish();
                }
            }
        };
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
    }

    /**
     * 新手引导等待提示框
     */
    private void bindLoadingViews() {

        maskLayout = findViewById(R.id.mask_layout);
        maskLayout.setVisibility(View.VISIBLE);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingSubText = (TextView) findViewById(R.id.loading_sub_text);
        loadingText.setText(
            String.format(getString(R.string.welfare_novice_reward_video_title_coin), DisplayUtils.getRewardUnit(this)));
        loadingSubText
            .setText(String.format(getString(R.string.welfare_novice_reward_video_sub_title_coin), DisplayUtils.getRewardUnit(this)));
    }

    /**
     * The reply is kept in uploadSuccess and videoResult so that onAdClose can forward it if the
     * ad closes later.
     */
    private void uploadResult() {
        if (!TextUtils.isEmpty(newUserBeanJson)) {
            HttpSyncRequest
                .reportNewUserVideo(NewUserRewardVideoActivity.this,
                    newUserBeanJson,
                    new OnNewTaskUpLoadListener() {
                        @Override
                        public void onUploadResult(boolean success, NovelWelfareVideoResult novelWelfareVideoResult) {
                            WelfareLog.logDebugWithTag(TAG, "onUploadResult = " + success);
                            uploadSuccess = success;
                            videoResult = novelWelfareVideoResult;
                            // A reply after the ad closed is forwarded here.
                            if (success && adClosed) {
                                InteractionAdManager.getInstance(getApplicationContext()).notifyVideoResult(videoResult);
                            }
                        }
                    });
        }
    }

    private void startVideoAds() {
        // The flags are cleared before the timer and the load start, so callbacks of this load see
        // a fresh state.
        uploadSuccess = false;
        failed = false;
        pendingShow = false;
        adClosed = false;
        if (NetworkUtil.isNetworkAvailable(NewUserRewardVideoActivity.this)) {
            try {
                initVideoTimer();
                new VideoAds().loadRewardVideo(new VideoAds.RewardAdListener() {
                    @Override
                    public void onVideoError() {
                        super.onVideoError();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        WelfareLog.logDebugWithTag(TAG, "onRewardVerify");
                        // Only a reward verified with b true is reported.
                        if (b) {
                            uploadResult();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        adClosed = true;
                        // A report that has already come back successfully is forwarded now. A
                        // later reply is forwarded when it arrives.
                        if (uploadSuccess) {
                            InteractionAdManager
                                .getInstance(getApplicationContext())
                                .notifyVideoResult(videoResult);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        super.onVideoComplete();
                        WelfareLog.logDebugWithTag(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        super.onFailed(code, message);
                        WelfareLog.logErrorWithTagged(TAG, "onFailed");
                        failed = true;
                    }

                    @Override
                    public void onRewardVideoCached() {
                        super.onRewardVideoCached();
                        rewardCached = true;
                    }

                    @Override
                    public void onRewardVideoAdLoad(RewardeVideoCallBack rewardVideoAd) {
                        super.onRewardVideoAdLoad(rewardVideoAd);
                        WelfareLog.logInfoWithTag(TAG, "onRewardVideoAdLoad");
                        rewardVideoCallBack = rewardVideoAd;
                        // The timer has already given up waiting, so the ad is shown as soon as it
                        // loads.
                        if (pendingShow) {
                            rewardVideoCallBack.showRewardedVideoAd(NewUserRewardVideoActivity.this);
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                StringBuilder message = StringBuilderUtils.newBuilder("startVideoAds error is ");
                StringBuilderUtils.logException(e, message, "NewUserRewardVideoActivity");
            }
        } else {
            // Without a network, nothing is loaded: a toast is shown and the screen finishes.
            Toast.makeText(this, getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the wait has ended without an ad object.
        if (pendingShow) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_reward_video_layout);
        activityContext = this;
        DisplayUtils.setTransparentStatusBar(this, false, true);
        // A missing extra leaves newUserBeanJson null, and the screen finishes without loading.
        if (getIntent() != null) {
            newUserBeanJson = getIntent().getStringExtra(EXTRA_USER_BEAN);
        }
        // The mask and texts are shown before loading starts so they cover the wait.
        bindLoadingViews();
        if (null != newUserBeanJson) {
            startVideoAds();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any later tick or onFinish, so the timer cannot show the ad for a
        // destroyed screen.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // An ad that loads after the screen is gone is not shown.
        pendingShow = false;
        if (null != rewardVideoCallBack) {
            rewardVideoCallBack = null;
        }
    }
}
