/*
 * Shows a reward box in one of two layouts, chosen by the isTimeEnd intent extra. When it is true,
 * the able layout shows the coin amount, runs a 3 s coin countdown and a 5 s auto-close timer, and
 * offers a reward video to double the coins; the close button stays hidden until showRewardCoins
 * reveals it. When it is false, the disable layout shows only a message whose OK and close actions
 * both leave. Both layouts load ad ids from game task 10 in loadAds and post delayed runnables on
 * the shared handler. Every exit path calls openInsertAd before finishing. onDestroy clears the
 * handler queue and cancels both timers.
 */
package com.syvotia.game.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.syvotia.game.config.response.GameTask;
import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.report.BReport;
import com.gyf.immersionbar.ImmersionBar;
import app.game.GameManager;
import app.game.ad.AdFactory;
import app.game.ad.RewardVideoAd;
import app.game.util.DisplayUtils;

public class GameHoverBoxActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "HoverBoxActivity";
    /**
     * Message codes for HoverBoxHandler; in this class only MSG_REFRESH is sent, from
     * setupRewardView.
     */
    public static final int MSG_SHOW_REWARD = 101;
    public static final int MSG_REFRESH = 102;
    public static final int MSG_TIMER = 103;
    //广告位
    public String adId;
    public View disableLayout;
    public View ableLayout;
    /**
     * Shared 500 ms debounce stamp for the action button and both close layouts; one tap on any of
     * them blocks the others for that window.
     */
    public long lastClickTime = 0;
    /**
     * Both coin values are replaced by intent extras in onCreate, where a missing extra yields 100
     * for each.
     */
    public int coinNumber = 100;
    public int rewardCoinNumber = 400;
    public TextView actionButton;
    public TextView doubleButton;
    public ImageView closeButton;
    public View maskLayout;
    public TextView loadingTip1;
    public TextView loadingTip2;
    public boolean adLoading = false;
    public RewardVideoAd mRewardVideoAd;
    public TextView coinTip;
    public TextView countdownView;
    public Animation scanAnimation;
    public View closeLayout;
    public TextView totalCoinView;
    public View myCoinContent;
    public Context mAppliationContext;
    public TextView disableCoinTip;
    public TextView disableActionButton;
    public RelativeLayout disableCloseLayout;
    public LinearLayout nativeAdContainer;
    /**
     * Stays null until loadAds finds a task and reads its "insert" config, and openInsertAd passes
     * whatever value it holds at that moment.
     */
    public String insert_ad_id;
    /**
     * 广告位timeEnd
     */
    public boolean timeEnd = false;
    /**
     * 播放激励视频后再点击，直接点
     */
    public boolean videoWatched;

    /**
     * 广告加载成功与否
     */
    public boolean adLoaded;

    /**
     * 是否开始计时
     */
    public boolean timerRunning;

    /**
     * 结束计时器
     */
    public CountDownTimer timeoutTimer;

    /**
     * The handler keeps a reference to this activity through HoverBoxHandler; onDestroy removes
     * all of its callbacks and messages so nothing posted runs after destruction.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new HoverBoxHandler(this);
    public CountDownTimer coinTimer;

    @Override
    public void finish() {
        super.finish();
        BLog.d(TAG, "finish: ");
        overridePendingTransition(R.anim.game_activity_close_in, R.anim.game_activity_close_out);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the close button or close layout is hidden, which covers the
        // countdown phase of the able layout. In the disable layout both views are null, so those
        // two checks pass.
        if (closeButton != null && closeButton.getVisibility() == View.GONE) {
            return;
        }
        if (closeLayout != null && closeLayout.getVisibility() == View.GONE) {
            return;
        }


        // adLoaded starts false and startTimeoutCountdown resets it to false, so back does nothing
        // until it is set true.
        if (!adLoaded) {
            return;
        }
        openInsertAd();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.welfare_item_btn) {
            // Ignores taps within 500 ms of the last accepted tap; for example, a tap 300 ms after
            // onCreate in the able layout returns here.
            if (System.currentTimeMillis() - lastClickTime < 500)
                return;
            lastClickTime = System.currentTimeMillis();
            // The button text acts as the state: once showRewardCoins sets the OK text, a tap
            // leaves through the insert ad; before that, a tap is a request to double the reward.
            if (actionButton.getText().equals(getString(R.string.game_box_ok_string))) {
                openInsertAd();
                finish();
            } else {
                BReport.get().onEvent(mAppliationContext, 10, "Game_boxDClick");
                if (NetworkUtil.isNetworkAvailable(v.getContext())) {
                    // With a loaded ad, the video is shown and the mask is hidden. Without one,
                    // the mask with its loading tips is shown instead, and the tap does nothing
                    // else.
                    if (adLoaded) {
                        if (mRewardVideoAd != null) {
                            mRewardVideoAd.showVideoAd(GameHoverBoxActivity.this);
                        }
                        maskLayout.setVisibility(View.GONE);

                        // A tap after a video has already been watched also shows a toast asking
                        // the user to watch later.
                        if (videoWatched) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.game_box_watch_video_later), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        maskLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(v.getContext(), v.getContext().getString(R.string.game_box_error_network_unavailable), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Bar styling runs before super.onCreate and setContentView so the window is set up before
        // content is attached.
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(true).transparentNavigationBar().init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_hover_box_activity_layout);
        overridePendingTransition(R.anim.game_activity_open_in, R.anim.game_activity_open_out);
        mAppliationContext = getApplicationContext();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        maskLayout = findViewById(R.id.mask_layout);
        // The mask starts hidden and is only shown when a double-reward tap finds no loaded ad.
        maskLayout.setVisibility(View.GONE);
        loadingTip1 = findViewById(R.id.loading_content1);
        loadingTip2 = findViewById(R.id.loading_content2);
        // Both loading tips embed the reward unit from DisplayUtils, so they match the unit shown
        // in the coin text.
        loadingTip1.setText(getString(R.string.game_video_loading_tip1, DisplayUtils.getRewardUnit(getApplicationContext())));
        loadingTip2.setText(getString(R.string.game_video_loading_tip2, DisplayUtils.getRewardUnit(getApplicationContext())));

        disableLayout = findViewById(R.id.hovel_box_disable_layout);
        ableLayout = findViewById(R.id.hovel_box_able_layout);

        // A missing isTimeEnd extra gives false, which selects the disable layout below.
        try {
            coinNumber = getIntent().getIntExtra("coinNumber", 100);
            rewardCoinNumber = getIntent().getIntExtra("rewardCoinNumber", 100);
            adId = getIntent().getStringExtra("adId");
            timeEnd = getIntent().getBooleanExtra("isTimeEnd", false);
        } catch (Exception e) {
            BLog.e(TAG, "get coinNumber error is " + e.getMessage());
        }
        // Only this branch assigns the able-layout view fields, so in the disable layout
        // actionButton, closeButton and the other able-layout fields stay null.
        if (timeEnd) {
            //包含所有数据层
            myCoinContent = ableLayout.findViewById(R.id.my_coin_content);
            //剩余倒计时数字
            countdownView = ableLayout.findViewById(R.id.tv_three_countdown_time);
            //点击按钮
            actionButton = ableLayout.findViewById(R.id.welfare_item_btn);
            //看视频翻倍
            doubleButton = ableLayout.findViewById(R.id.video_double_btn);
            //关闭按钮
            closeButton = ableLayout.findViewById(R.id.dialog_close);
            //总金币数
            totalCoinView = ableLayout.findViewById(R.id.total_coin_num);
            //数字
            coinTip = ableLayout.findViewById(R.id.coin_number_tip);
            //关闭布局
            closeLayout = ableLayout.findViewById(R.id.close_layout_content);


            // Starting the debounce now makes taps in the first 500 ms after creation ignored.
            lastClickTime = System.currentTimeMillis();

            countdownView.setVisibility(View.VISIBLE);
            // The close button stays hidden until showRewardCoins makes it visible, so both back
            // presses and the close-layout click below do nothing before then.
            closeButton.setVisibility(View.GONE);
            disableLayout.setVisibility(View.GONE);
            ableLayout.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);

            // Must run after the view lookups above, because it writes to actionButton, coinTip,
            // doubleButton and myCoinContent.
            setupRewardView();
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime < 500)
                        return;
                    // The close area reacts only once the close button is visible; before that, a
                    // tap does not even update the debounce stamp.
                    if (closeButton.getVisibility() == View.VISIBLE) {
                        lastClickTime = System.currentTimeMillis();
                        openInsertAd();
                        finish();
                    }

                }
            });
            //开启倒计时
            //启动自动关闭任务
            startTimeoutCountdown(getApplicationContext());
        } else {
            // In this branch the fields are looked up inside disableLayout, which reuses the same
            // view ids as the able layout, so the parent view decides which copy is used.
            disableCoinTip = disableLayout.findViewById(R.id.coin_number_tip);
            disableActionButton = disableLayout.findViewById(R.id.welfare_item_btn);
            disableCloseLayout = disableLayout.findViewById(R.id.close_layout_content);

            disableLayout.setVisibility(View.VISIBLE);
            ableLayout.setVisibility(View.GONE);

            disableCoinTip.setText(getString(R.string.game_box_get_coin_while_time_ok));
            disableActionButton.setText(getString(R.string.game_box_ok_string));

            // The close area and the OK button below do the same thing: debounce, open the insert
            // ad, then finish.
            disableCloseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime < 500)
                        return;
                    lastClickTime = System.currentTimeMillis();
                    openInsertAd();
                    finish();
                }
            });
            disableActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime < 500)
                        return;
                    lastClickTime = System.currentTimeMillis();
                    openInsertAd();
                    finish();
                }
            });

        }

        // Runs for both layouts, after the views and listeners are in place.
        loadAds();
    }

    /**
     * Uses insert_ad_id as it stands when called; GameInsertAdActivity finishes itself if no
     * manager is cached under that id.
     */
    private void openInsertAd() {
        GameInsertAdActivity.startActivity(this, insert_ad_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation first, then clears the handler queue so the delayed ad and task
        // runnables cannot touch a destroyed activity, then cancels the timers.
        stopAnimation();
        handler.removeCallbacksAndMessages(null);
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Splits coins into three spans around the first occurrence of newCoins: 16dp white before and
     * after it, and 24dp in a highlight colour for the number itself. For example, coins "Got 100
     * coins" with newCoins "100" gives index 4, so 0–4 and 7–13 are 16dp white and 4–7 is 24dp. If
     * newCoins is absent, indexOf returns -1, the first setSpan throws, and the catch returns the
     * text with no spans.
     */
    private Spannable buildSpannable(String coins, String newCoins) {
        Spannable spannableString = new SpannableString(coins);
        try {
            int totalLenght = coins.length();
            int startExplicitlyTaged = coins.indexOf(newCoins);

            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, startExplicitlyTaged, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), startExplicitlyTaged, startExplicitlyTaged + newCoins.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), startExplicitlyTaged + newCoins.length(), totalLenght, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 0, startExplicitlyTaged, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFF788")), startExplicitlyTaged, startExplicitlyTaged + newCoins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), startExplicitlyTaged + newCoins.length(), coins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        return spannableString;
    }

    private void loadAds() {
        // Only task 10 supplies ad ids here; if it is null, neither ad runnable is posted and
        // insert_ad_id stays null.
        GameTask mTask = GameManager.getGameTask(10);
        if (mTask == null) {
            return;
        }
        String bannerAdId = mTask.getAdConfig("banner");
        BLog.d(TAG, "showCreateAd: bannerAdId=" + bannerAdId);
        // The banner runnable is posted 100 ms after the insert-id lookup starts, and the insert
        // runnable 200 ms after, so the banner work is queued first.
        handler.postDelayed(new ShowInsertAdRunnable(this, bannerAdId), 100);

        insert_ad_id = mTask.getAdConfig("insert");
        BLog.d(TAG, "showCreateAd: mInsertAdId=" + insert_ad_id);
        handler.postDelayed(new HoverBoxInsertRunnable(this), 200);
    }

    //数据层
    private void setupRewardView() {
        //按钮
        actionButton.setText(getString(R.string.game_box_double_reward));
        //获得的金币
        String coinTxt = String.format(getString(R.string.game_box_get_numbers_coin), coinNumber + DisplayUtils.getRewardUnit(getApplicationContext()));
        // The number passed as newCoins is the same coinNumber that was formatted into coinTxt, so
        // buildSpannable finds it; for example, 100 becomes the large, highlighted part.
        Spannable coinDoubleSpannable = buildSpannable(coinTxt, "" + coinNumber);
        coinTip.setText(coinDoubleSpannable);
        //翻倍
        doubleButton.setText(getString(R.string.game_box_double_ok_string));
        doubleButton.setVisibility(View.VISIBLE);

        // Queues a refresh message for HoverBoxHandler right after the text is set.
        handler.sendEmptyMessage(MSG_REFRESH);
        // The "my coins" block is shown only when GameManager reports the inner module.
        if (GameManager.isInnerModule()) {
            myCoinContent.setVisibility(View.VISIBLE);
        } else {
            myCoinContent.setVisibility(View.GONE);
        }
        //timer
        startCoinCountdown();
        // Posts HoverBoxTaskRunnable 20 ms later, after the countdown has been started.
        handler.postDelayed(new HoverBoxTaskRunnable(this), 20);
    }

    /**
     * Enables the button, starts the scan animation, then starts a 3000 ms timer with 1000 ms
     * ticks, which gives about three ticks; a failure while building or starting the timer is only
     * logged.
     */
    private void startCoinCountdown() {
        actionButton.setEnabled(true);
        //广告位开始动画
        startScanAnimation();
        try {
            coinTimer = new HoverBoxCountDownTimer(this, 3 * 1000, 1000);
            coinTimer.start();
        } catch (Exception e) {
            BLog.e(TAG, "updateCountDownTimer error is " + e.getMessage());
        }
    }

    /**
     * The animation is loaded once and reused on later calls.
     */
    public void startScanAnimation() {
        if (scanAnimation == null) {
            scanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.game_anim_scanning);
        }
        actionButton.startAnimation(scanAnimation);
    }


    /**
     * Each call builds a new reward manager and replaces mRewardVideoAd, clears adLoading, and
     * passes maskLayout and a HoverBoxAdListener with the request for adId.
     */
    void requestRewardAd() {
        adLoading = false;
        mRewardVideoAd = AdFactory.createRewardManager();
        mRewardVideoAd.requestAd(this, adId, false, maskLayout, new HoverBoxAdListener(this));
    }


    /**
     * Switches the able layout to its finished state: the close button shows, which enables back
     * and the close area; the double button hides; and the OK text routes the next action-button
     * tap to the exit branch of onClick.
     */
    void showRewardCoins(String reward) {
        closeButton.setVisibility(View.VISIBLE);
        doubleButton.setVisibility(View.GONE);

        actionButton.setText(getString(R.string.game_box_ok_string));
        actionButton.setBackground(getResources().getDrawable(R.drawable.game_task_btn_red));

        // The reward string replaces coinNumber in the tip, and buildSpannable highlights that
        // reward value the same way as the original amount.
        String rewardTxt = String.format(getString(R.string.game_box_get_double_coin_reward), reward + DisplayUtils.getRewardUnit(getApplicationContext()));
        Spannable spannable = buildSpannable(rewardTxt, reward);
        coinTip.setText(spannable);
    }

    public void stopAnimation() {
        // actionButton is null in the disable layout, so onDestroy relies on this check.
        if (actionButton != null) {
            actionButton.clearAnimation();
        }
    }

    /**
     * 关闭gif的时间
     */
    private void startTimeoutCountdown(Context context) {
        // Resets adLoaded and timerRunning, then starts a 5000 ms auto-close timer with 500 ms
        // ticks, which gives about ten ticks before it ends.
        adLoaded = false;
        timerRunning = false;
        timeoutTimer = null;
        timeoutTimer = new HoverBoxAutoCloseTimer(this, 5 * 1000, 500);
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
    }
}
