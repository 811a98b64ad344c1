/*
 * Shows the new-user reward screen. A user who has not yet watched the rewarded video must watch
 * it before the reward report is uploaded, while a user who has watched it is sent straight to the
 * withdraw page. For the video flow, onCreate starts loading the ad and a 5 second countdown
 * together. The ad listener, the countdown and button clicks all read and set the shared flags
 * videoCached, adFailed, timedOut, rewardVerified, uploading, uploadSuccess and adClosed. Once a
 * reward is verified, whichever comes last, the ad close or the upload result, decides whether
 * NoviceCoinActivity opens or a try-later toast is shown before the activity finishes.
 */
package com.syvotia.welfare.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.HttpSyncRequest;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.ads.VideoAds;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.withdraw.data.bean.UploadBean;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.listener.RewardeVideoCallBack;

/**
 * <p>
 * 描述：新用户激励 item 点击后的展示
 */
public class NewUserActivity extends WelfareBaseActivity implements View.OnClickListener {
    public static String TAG = "NewUserActivity";
    /**
     * Intent extra key for the reward amount string; the same key carries the amount on to
     * NoviceCoinActivity.
     */
    public static final String REWARD_COIN_KEY = "REWARDCOIN";
    /**
     * Intent extra key; true skips the video and turns the button into a link to the withdraw
     * page.
     */
    public static final String HAS_SEE_VIDEO_KEY = "has_see_video";

    public View msgLayout;
    public View videoMask;
    public TextView loadingText;
    public TextView loadingSubText;


    public TextView itemButton;

    public TextView txThree;
    public TextView txFour;

    public Animation scanningAnimation;
    public String rewardCoin;
    /**
     * Set only from the intent; it chooses between the video flow and the direct withdraw flow in
     * onCreate and onClick.
     */
    public volatile boolean hasSeenVideo = false;
    /**
     * Set by onRewardVerify; while true, the coin page waits for both the ad close and a
     * successful upload.
     */
    public boolean rewardVerified;
    public boolean uploadSuccess = false;
    /**
     * True while a report upload is in flight; it blocks a second upload and tells onAdClose to
     * leave the outcome to the upload callback.
     */
    private volatile boolean uploading = false;
    /**
     * Set by onAdClose when the ad closes mid-upload, so the upload callback knows it must act on
     * the result itself.
     */
    private volatile boolean adClosed = false;
    public RewardeVideoCallBack rewardVideoCallBack;
    /**
     * Polled by the countdown on each tick, so the wait ends early once the video is cached or the
     * ad load has failed.
     */
    public boolean videoCached, adFailed;
    public CountDownTimer countDownTimer;
    /**
     * Becomes true when the countdown ends, early or at 5 seconds; until then a click only shows
     * the loading mask.
     */
    public boolean timedOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_newuser_reward_layout);
        DisplayUtils.setTransparentStatusBar(this, false, true);
        if (getIntent() != null) {
            rewardCoin = getIntent().getStringExtra(REWARD_COIN_KEY);
            hasSeenVideo = getIntent().getBooleanExtra(HAS_SEE_VIDEO_KEY, false);
        }
        initViews();
        // Only the video flow loads the ad and starts the countdown, which gives the ad up to 5
        // seconds to load before a click can show it.
        if (!hasSeenVideo) {
            itemButton.setText(R.string.welfare_novice_reward_button_title);
            loadVideoAds();
            startCountdown();
        } else {
            itemButton.setText(R.string.welfare_new_user_video_see_finish);
        }
        if (hasSeenVideo) {
            Action.NEW_USER_REWARD_SHOW.put(Attribute.TYPE.with("three_withdraw_noneedsee")).anchor(this);
        } else {
            Action.NEW_USER_REWARD_SHOW.put(Attribute.TYPE.with("three_withdraw_needsee")).anchor(this);
        }
        WelfareLog.logDebugWithTag(TAG, "mNewUserRewardCoin = " + rewardCoin);
    }

    private void initViews() {
        msgLayout = findViewById(R.id.msg_layout);
        videoMask = findViewById(R.id.video_mask);
        loadingText = findViewById(R.id.loading_text);
        loadingSubText = findViewById(R.id.loading_sub_text);
        loadingText.setText(R.string.welfare_novice_reward_video_title);
        loadingSubText.setText(R.string.welfare_novice_reward_video_sub_title);
        itemButton = findViewById(R.id.new_user_item_btn);
        txThree = findViewById(R.id.new_user_tx_three);
        txThree.setText(rewardCoin);
        txFour = findViewById(R.id.new_user_tx_four);
        txFour.setText(String.format(getString(R.string.welfare_new_user_coin), DisplayUtils.getRewardUnit(this)));
        // The scanning animation runs until a click in the video flow stops it through
        // clearItemAnimation.
        startItemAnimation();
        itemButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the screen is left only through the withdraw page, the coin page or
        // the try-later toast.
        return;
    }

    public void clearItemAnimation() {
        if (itemButton != null) {
            itemButton.clearAnimation();
        }
    }

    public void startItemAnimation() {
        // The animation is loaded once and reused on later calls.
        if (scanningAnimation == null) {
            scanningAnimation = AnimationUtils.loadAnimation(NewUserActivity.this, R.anim.welfare_anim_scanning);
        }
        itemButton.startAnimation(scanningAnimation);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.new_user_item_btn) {
            if (hasSeenVideo) {
                openWithdrawPage();
                Action.NEW_USER_WITHDRAW_CLICK.put(Attribute.TYPE.with("three_withdraw_noneedsee")).anchor(this);
                return;
            }

            // A slot id of -1 skips the video entirely and uploads the reward report at once, with
            // adFailed set so a failed upload ends in the toast.
            if (-1 == WithDrawManager.getWithDrawNewUserVideoAd()) {
                adFailed = true;
                uploadNoviceReport();

            } else {
                ReaperAdSDK.getLoadManager().reportPV("" + WithDrawManager.getWithDrawNewUserVideoAd());
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // Before the countdown ends, a click only shows the mask, and the countdown's
                    // onFinish then shows the ad and hides it. After the countdown ends, the ad is
                    // shown at once, or the report is uploaded if the ad failed to load.
                    if (!timedOut) {
                        if (null != videoMask) {
                            videoMask.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (adFailed) {
                            uploadNoviceReport();
                        } else if (rewardVideoCallBack != null) {
                            rewardVideoCallBack.showRewardedVideoAd(NewUserActivity.this);
                            if (null != videoMask) {
                                videoMask.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
                }
                clearItemAnimation();
            }
            // Both click events are logged for every click in the video flow, the -1 case
            // included.
            Action.NEW_USER_REWARD_CLICK.anchor(NewUserActivity.this);
            Action.NEW_USER_WITHDRAW_CLICK.put(Attribute.TYPE.with("three_withdraw_needsee")).anchor(this);
        }
    }

    //跳转到 "去提现" 页面。
    private void openWithdrawPage() {
        Intent i = new Intent(this, WithDrawActivity.class);
        i.putExtra("isShowGuide", true);
        startActivity(i);
        // Finishing removes this screen, so going back from the withdraw page does not return
        // here.
        finish();
    }

    private void startCountdown() {
        videoCached = false;
        timedOut = false;
        countDownTimer = null;
        // 5000 ms in total with a tick every 500 ms, so about ten chances to end early.
        countDownTimer = new CountDownTimer(5000L, 500L) {
            @Override
            public void onFinish() {
                timedOut = true;
                WelfareLog.logDebugWithTag(TAG, "mIsTimeOut = " + timedOut);
                // The mask is visible only if the user clicked while waiting. That pending click
                // is served now, by the ad if it loaded or by a try-later toast if not.
                if (videoMask.getVisibility() == View.VISIBLE) {
                    if (rewardVideoCallBack != null) {
                        rewardVideoCallBack.showRewardedVideoAd(NewUserActivity.this);
                    } else {
                        Context context = getApplicationContext();
                        Toast.makeText(context, context.getString(R.string.welfare_watch_video_later), Toast.LENGTH_LONG).show();
                    }
                    videoMask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTick(long l) {
                // cancel alone does not run onFinish, so onFinish is called directly to end the
                // wait. For example, a video cached 1.2 s in ends the wait at the tick near 1.5 s.
                if (videoCached || adFailed) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }

            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void loadVideoAds() {
        VideoAds videoAds = new VideoAds();
        videoAds.loadRewardVideo(new VideoAds.RewardAdListener() {
            @Override
            public void onAdClose() {
                super.onAdClose();
                WelfareLog.logDebugWithTag(TAG, "onAdClose");
                // If the upload succeeded, the coin page opens. If the upload is still running,
                // the close is recorded so the callback decides. Otherwise the upload failed, and
                // the toast is shown.
                if (rewardVerified) {
                    if (uploadSuccess) {
                        showNoviceCoinPage(rewardCoin);
                    } else if (uploading) {
                        adClosed = true;
                    } else {
                        showReceiveLaterAndFinish();
                    }
                } else {
                    // Closing without verification still uploads the report. Because
                    // rewardVerified is false, its callback then opens the coin page on success or
                    // shows the toast on failure.
                    uploadNoviceReport();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // Only flags the failure; the next countdown tick or click acts on it.
                adFailed = true;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                super.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                WelfareLog.logDebugWithTag(TAG, "onRewardVerify");
                rewardVerified = true;
                // The upload starts here without waiting for the ad to close.
                uploadNoviceReport();
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                WelfareLog.logDebugWithTag(TAG, "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();
                WelfareLog.logDebugWithTag(TAG, "onSkippedVideo");
            }

            @Override
            public void onRewardVideoAdLoad(RewardeVideoCallBack ad) {
                super.onRewardVideoAdLoad(ad);
                WelfareLog.logDebugWithTag(TAG, "onRewardVideoAdLoad");
                // Kept so a later click or the countdown end can show the ad.
                rewardVideoCallBack = ad;
            }

            @Override
            public void onRewardVideoCached() {
                super.onRewardVideoCached();
                WelfareLog.logDebugWithTag(TAG, "onRewardVideoCached");
                videoCached = true;
            }
        });
    }

    private void uploadNoviceReport() {
        // A call while an upload is in flight is dropped. Once the result arrives, uploading is
        // cleared, so a later call uploads again.
        if (uploading) {
            return;
        }
        uploading = true;
        HttpSyncRequest.reportNoviceReward(this, UploadBean.noviceReport(this), new OnUploadListener() {
            @Override
            public void onUploadResult(boolean bool, SignResult result) {
                uploadSuccess = bool;
                uploading = false;
                if (uploadSuccess) {
                    // With a verified reward, the page is opened from onAdClose instead unless the
                    // ad was already closed, so it does not open over the playing ad.
                    if (!rewardVerified || adClosed) {
                        showNoviceCoinPage(rewardCoin);
                    }
                } else {
                    WelfareLog.logDebugWithTag(TAG, "novice reward coin receive fail");
                    // Failure ends in the toast unless a verified ad is still open. In that case
                    // onAdClose later finds neither uploading nor success set and shows the toast
                    // itself.
                    if (adFailed || !rewardVerified || adClosed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReceiveLaterAndFinish();
                            }
                        });
                    }
                }
            }
        });
    }

    private void showReceiveLaterAndFinish() {
        Toast.makeText(this, getString(R.string.welfare_receiver_conin_later), Toast.LENGTH_LONG).show();
        finish();
    }

    private void showNoviceCoinPage(String coin) {
        // The reward amount is passed on under the same key this activity read it from.
        Intent intent = new Intent(this, NoviceCoinActivity.class);
        intent.putExtra(REWARD_COIN_KEY, coin);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and keeps onFinish from touching the views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
