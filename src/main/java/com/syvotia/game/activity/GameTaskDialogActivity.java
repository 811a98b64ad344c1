/*
 * Shows the dialog offered when a play-count, play-time or configured task is met, and lets the
 * user watch a rewarded video to claim its coins. A start method packs the mode and its values
 * into the intent. onCreate runs initData, which reads the extras and resolves the ad ids for that
 * mode, and then initViews, which fills in the texts. Tapping the task button plays the video
 * through GameTaskAdListener, whose close callback calls requestReward; the mode's report callback
 * opens GameDialogActivity when coins come back. The close control, and the button when there is
 * no video id, open the insert ad and finish.
 */
package com.syvotia.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.syvotia.game.config.response.AdConfig;
import com.syvotia.game.config.response.GameTaskInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import app.game.GameDataHelper;
import app.game.GameManager;
import app.game.ad.AdFactory;
import app.game.util.DisplayUtils;
import app.game.util.GameUtils;

/**
 * 任务或看视频后续任务达标后的对话弹窗
 */
public class GameTaskDialogActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "GameTaskDialogActivity";
    /**
     * Extra holding the limit shown in the tip text. STATE_NUM shows it as is; STATE_TIME passes
     * it through toMinute first.
     */
    public static final String KEY_LIMIT = "key_limit";
    //任务奖励金币数量
    public static final String KEY_COINS = "key_coins";
    /**
     * The three modes STATE_NUM, STATE_TIME and STATE_TASK decide which extras are read, which ad
     * ids are looked up, which tip text is shown and which report is sent.
     */
    public static final int STATE_NUM = 1;
    public static final String KEY_GAMEID = "key_gameid";


    public static final int STATE_TIME = 2;
    public static final String KEY_PLAY_GAME_TIME = "key_play_game_time";
    public static final String KEY_STATE = "key_state";
    public static final int STATE_TASK = 3;
    public static final String KEY_GAME_TASK = "key_game_task";

    /**
     * 游戏 id
     */
    public String gameId = "";
    /**
     * Only read in STATE_TIME, and sent unchanged with the time report.
     */
    public int playGameTime;
    /**
     * Comes from KEY_COINS, or from the task's coin value in STATE_TASK. It is only shown in the
     * tip text; the reports do not read it.
     */
    public int coins;
    public String insertAdId;
    public int state;
    public int minuteOfLeaveApp;
    public GameTaskInfo gameTaskInfo;
    public View maskView;
    /**
     * An empty value or "0" means there is no rewarded video. The button then reads
     * game_dialog_btn, and a tap goes straight to the insert ad.
     */
    public String videoAdId;
    public TextView loadingTip2;
    public TextView loadingTip1;
    public ViewGroup bannerContainer;
    public Activity activity;
    public Context context;
    public TextView tipText;
    public Button taskButton;
    /**
     * Set once the reward has been requested, so a repeated close callback does not report twice.
     */
    public volatile boolean gained = false;
    /**
     * Reset before each video request and set by the success callback. onClose requests the reward
     * only when it is true.
     */
    public boolean adSuccess = false;

    /**
     * Static accessors the callback classes use to reach the activity reference and the insert ad
     * id. initData sets activity to this dialog.
     */
    public static Activity getActivity(GameTaskDialogActivity dialog) {
        return dialog.activity;
    }

    public static String getInsertAdId(GameTaskDialogActivity dialog) {
        return dialog.insertAdId;
    }

    /**
     * Entry point GameTaskAdListener.onClose uses to send the reward report.
     */
    public static void requestRewardFrom(GameTaskDialogActivity activity) {
        activity.requestReward();
    }

    /**
     * Sends the report that matches the mode, and sends nothing for an unknown state. STATE_TASK
     * reports the task id and coin from gameTaskInfo, STATE_NUM reports the game id, and
     * STATE_TIME reports the play time. Each uses its own callback, which may open the coin
     * dialog.
     */
    private void requestReward() {
        switch (state) {
            case STATE_TASK:
                GameManager.reportGameReceive(context, gameTaskInfo.getTaskId(), gameTaskInfo.getCoin(), true, new TaskReportCallback(this));
                break;
            case STATE_NUM:
                GameManager.reportTaskNumCanNoTask(context, gameId, true, new TaskNumReportCallback(this));
                break;
            case STATE_TIME:
                GameManager.reportTaskTimeCanNoTask(context, playGameTime, true, new TaskTimeReportCallback(this));
                break;
        }
    }

    /**
     * Resolves the id for the "banner" position and loads the ad into bannerContainer. initViews
     * must run first, because it sets that container.
     */
    private void loadBannerAd() {
        String adId = getAdId("banner");
        BLog.d(TAG, "requestBannerAd: adId=" + adId);
        AdFactory.createBannerManager().requestAd(activity, bannerContainer, adId);
    }

    private void showVideoAd() {
        // Cleared first, so a success from an earlier video cannot make this close claim a reward.
        adSuccess = false;
        AdFactory.createRewardManager().requestAd(activity, videoAdId, true, maskView, new GameTaskAdListener(this));
    }

    @Override
    public void finish() {
        // The close animation is applied after super.finish for every exit path, including those
        // taken from the ad callbacks.
        super.finish();
        BLog.d(TAG, "finish: ");
        overridePendingTransition(R.anim.game_activity_close_in, R.anim.game_activity_close_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.game_task_btn) {
            // Uses the same no-video test as initViews, so the button's label and its action
            // match.
            if (TextUtils.isEmpty(videoAdId) || TextUtils.equals(videoAdId, "0")) {
                GameInsertAdActivity.startActivity(activity, insertAdId);
                finish();
            } else {
                showVideoAd();
                // Disabled so repeated taps do not request more videos; onResume enables it again.
                taskButton.setClickable(false);
            }
        } else if (id == R.id.game_task_close) {
            // Closing also shows the preloaded insert ad before leaving.
            GameInsertAdActivity.startActivity(activity, insertAdId);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏设置
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(true).transparentNavigationBar().init();
        setContentView(R.layout.game_layout_task_dialog);
        overridePendingTransition(R.anim.game_activity_open_in, R.anim.game_activity_open_out);
        // Order matters here. initData sets the state and the ad ids that initViews and
        // loadBannerAd read, and initViews sets the container the banner is loaded into.
        initData();
        initViews();
        BLog.d(TAG, "onCreate: mState=" + state);
        loadBannerAd();
        // Preloads the insert ad so it is ready when the button or the close control opens it.
        GameInsertAdActivity.loadAd(activity, insertAdId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.d(TAG, "onDestroy: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.d(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.d(TAG, "onResume: ");
        // Re-enables the button that onClick disabled while a video was requested.
        if (taskButton != null) taskButton.setClickable(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        BLog.d(TAG, "onStop: ");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BLog.d(TAG, "onWindowFocusChanged: ");
    }

    /**
     * Returns the ad id for a position ("video", "insert" or "banner") in the current mode.
     * STATE_TASK searches the task's own ad configs. STATE_NUM and STATE_TIME ask GameDataHelper
     * using 6 and 5, the same values their report callbacks use for local coins. Any other state
     * gives an empty string.
     */
    private String getAdId(String posId) {
        String adId = "";
        switch (state) {
            case STATE_TASK:
                adId = getAdIdFromConfig(posId);
                break;
            case STATE_NUM:
                adId = GameDataHelper.getTaskAdId(6, posId);
                break;
            case STATE_TIME:
                adId = GameDataHelper.getTaskAdId(5, posId);
                break;
        }
        BLog.d(TAG, "getAdId: adId=" + adId);
        return String.valueOf(adId);
    }

    /**
     * Returns the first positive advPositionId among the configs whose module position id contains
     * posId, skipping null entries. No task, no list or no match gives an empty string. For
     * example, with configs {"video_1", id 0} and {"video_2", id 42}, asking for "video" skips the
     * first and returns "42".
     */
    private String getAdIdFromConfig(String posId) {
        if (gameTaskInfo == null) return "";
        List<AdConfig> adConfigs = gameTaskInfo.getAdConfigs();
        if (adConfigs != null) {
            for (AdConfig adConfig : adConfigs) {
                BLog.d(TAG, "getGameTaskAdId: adConfig=" + adConfig);
                if (adConfig != null && adConfig.getModulePosId().contains(posId)) {
                    long advPositionId = adConfig.getAdvPositionId();
                    if (advPositionId > 0) {
                        return String.valueOf(advPositionId);
                    }
                }
            }
        }
        return "";
    }

    private void initData() {
        // context is the application context, used by the reports and the tip formatting. activity
        // is this dialog, used by the ad calls and the coin dialog.
        activity = this;
        context = getApplicationContext();
        // A missing state extra falls back to STATE_NUM.
        state = getIntent().getIntExtra(KEY_STATE, STATE_NUM);
        coins = getIntent().getIntExtra(KEY_COINS, 0);
        minuteOfLeaveApp = getIntent().getIntExtra(KEY_LIMIT, 0);
        switch (state) {
            case STATE_TASK:
                // STATE_TASK needs KEY_GAME_TASK, which startWithTask supplies. The task's coin
                // value replaces KEY_COINS, which that start method does not set.
                gameTaskInfo = getIntent().getParcelableExtra(KEY_GAME_TASK);
                BLog.d(TAG, "initData: mGameTaskInfo=" + gameTaskInfo);
                coins = gameTaskInfo.getCoin();
                break;
            case STATE_NUM:
                gameId = getIntent().getStringExtra(KEY_GAMEID);
                break;
            case STATE_TIME:
                playGameTime = getIntent().getIntExtra(KEY_PLAY_GAME_TIME, 0);
                break;
        }
        // Ad ids depend on the state and, for STATE_TASK, on gameTaskInfo, so they are resolved
        // only after the switch.
        videoAdId = getAdId("video");
        insertAdId = getAdId("insert");
        BLog.d(TAG, "initData: mVideoAdId=" + videoAdId + ",mInsertAdId=" + insertAdId);
    }

    private void initViews() {
        bannerContainer = findViewById(R.id.game_banner_ad_container);
        maskView = findViewById(R.id.game_task_dialog_mask);
        loadingTip1 = findViewById(R.id.loading_content1);
        loadingTip2 = findViewById(R.id.loading_content2);
        loadingTip1.setText(getString(R.string.game_video_loading_tip1, DisplayUtils.getRewardUnit(getApplicationContext())));
        loadingTip2.setText(getString(R.string.game_video_loading_tip2, DisplayUtils.getRewardUnit(getApplicationContext())));
        tipText = findViewById(R.id.game_task_tip);
        taskButton = findViewById(R.id.game_task_btn);
        taskButton.setText(getResources().getString(R.string.game_task_btn, DisplayUtils.getRewardUnit(getApplicationContext())));
        if (TextUtils.isEmpty(videoAdId) || TextUtils.equals(videoAdId, "0")) {
            taskButton.setText(R.string.game_dialog_btn);
        }
        switch (state) {
            case STATE_NUM:
                GameUtils.setFormattedTextWithNumber(context, tipText, R.string.game_task_num_tv, minuteOfLeaveApp, coins);
                break;
            case STATE_TASK:
                GameUtils.setFormattedText(context, tipText, R.string.game_task_task_tv, coins);
                break;
            case STATE_TIME:
                // STATE_TIME shows the limit converted by toMinute, STATE_NUM shows it unchanged,
                // and STATE_TASK shows only the coins.
                GameUtils.setFormattedTextWithNumber(context, tipText, R.string.game_task_time_tv, toMinute(minuteOfLeaveApp), coins);
                break;
        }
    }

    /**
     * Converts seconds to whole minutes, rounding down but never going below 1. For example, 150
     * gives 2, 59 gives 1, and 0 also gives 1 because 0 minutes is raised to 1.
     */
    private int toMinute(int second) {
        int minute = second / 60;
        minute = minute > 0 ? minute : 1;
        BLog.d(TAG, "getMinute: minute=" + minute + " ,second=" + second);
        return minute;
    }

    /**
     * Each start method puts the mode and its extras into a bundle. FLAG_ACTIVITY_NEW_TASK is
     * added when the context is not an Activity, because Android requires it to start an activity
     * from such a context.
     */
    public static void startWithTask(Context context, GameTaskInfo gameTaskInfo) {
        BLog.d(TAG, "starts: context=" + context.getClass().getName());
        Intent intent = new Intent(context, GameTaskDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE, GameTaskDialogActivity.STATE_TASK);
        bundle.putParcelable(KEY_GAME_TASK, gameTaskInfo);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Bundles the coins, the limit and the game id for STATE_NUM.
     */
    public static void startWithNum(Context context, int coins, int minuteOfLeaveApp, String gameId) {
        BLog.d(TAG, "starts: context=" + context.getClass().getName());
        Intent intent = new Intent(context, GameTaskDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE, GameTaskDialogActivity.STATE_NUM);
        bundle.putInt(KEY_COINS, coins);
        bundle.putInt(KEY_LIMIT, minuteOfLeaveApp);
        bundle.putString(KEY_GAMEID, gameId);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Bundles the coins, minuteOfReturn as KEY_LIMIT, and playGameTime for STATE_TIME. initViews
     * later divides that limit by 60 through toMinute.
     */
    public static void startWithTime(Context context, int coins, int minuteOfReturn, int playGameTime) {
        BLog.d(TAG, "starts: context=" + context.getClass().getName());
        Intent intent = new Intent(context, GameTaskDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE, GameTaskDialogActivity.STATE_TIME);
        bundle.putInt(KEY_COINS, coins);
        bundle.putInt(KEY_LIMIT, minuteOfReturn);
        bundle.putInt(KEY_PLAY_GAME_TIME, playGameTime);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Combines the immersive-sticky, fullscreen and hide-navigation flags on the decor view. This
     * hides the status and navigation bars until a swipe briefly reveals them.
     */
    private void hideSystemUi() {
        int uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
    }
}
