/*
 * Hosts the embedded game list screen in either a main or a content position, wiring the game
 * SDK's callbacks, a local game-state broadcast, red envelope widgets, a hover box, a task entry
 * and a coin top bar. onCreateView builds everything once and caches the root view. onResume
 * re-inflates the game view and refreshes widgets, and onDestroy removes the SDK callbacks,
 * receiver and listeners it set. Game state broadcasts drive the flow: a start resumes the in-game
 * red envelope and may preload an interstitial ad, and the following exit shows that ad once.
 * Several listener classes in this package read the fragment's views and state through the static
 * accessors.
 */
package com.syvotia.game;

import app.game.GameManager;
import app.game.ad.InteractAdManager;
import app.game.config.GameReporter;
import game.task.GameTaskManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.redenvelope.BuildConfig;
import com.syvotia.common.redenvelope.TimeTrialRedEnvelope;
import com.syvotia.common.utils.BLog;
import com.syvotia.game.activity.GameInsertAdActivity;
import com.syvotia.game.activity.GameTaskActivity;
import com.syvotia.game.config.response.AccountConfigCallBack;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.game.config.response.GameTask;
import com.syvotia.game.view.GameDragView;
import com.syvotia.game.view.GameHoverBoxView;
import com.syvotia.game.view.GameInterceptTouchEventView;
import com.syvotia.game.view.OnMultiClickListener;
import com.syvotia.lib.theme.ThemeCoinTopBar;
import com.syvotia.report.BReport;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.view.CmGameTopView;
import com.google.gson.JsonElement;

/**
 * 将GameFragment内嵌到游戏tab中
 */
public class GameFragment extends BaseFragment implements IAppCallback, IGamePlayTimeCallback,
        com.cmcm.cmgame.b_2, com.cmcm.cmgame.a_2, IGameExitInfoCallback, com.cmcm.cmgame.c_2, View.OnClickListener {

    /**
     * Log tag shared with the listener classes in this package, which log under it.
     */
    public static final String TAG = "gamesdk_GF";

    /**
     * Argument key for the placement; onCreateView maps any value other than CONTENT_POSITION,
     * including a missing one, to MAIN_POSITION.
     */
    public static final String PARAM_POSITION = "param_position";
    public static final String MAIN_POSITION = "main";
    public static final String CONTENT_POSITION = "content";

    /**
     * Cached root; once set, onCreateView returns it as is, so view setup and SDK callback
     * registration happen only once per fragment instance.
     */
    public View rootView;

    public ImageView taskGiftIcon;

    public ImageView taskArrowIcon;
    public TextView taskTitle;
    public GameView gameView;

    public Activity activity;

    /**
     * Application context captured in onCreateView; it is null before then, which
     * GameAccountCallBack checks before touching the top bar.
     */
    public Context appContext;
    // 插屏广告位
    public String adPosition = "";


    /**
     * Decides which red envelope is set up: MAIN gets the draggable main-page envelope, CONTENT
     * gets the envelope inside the SDK floating top view.
     */
    public String position = MAIN_POSITION;
    /**
     * Set from GameManager.hasWelfare() at view creation; it gates the title refresh on resume,
     * the top bar's visibility and where the task entry leads.
     */
    public boolean loggedIn = false;

    // 当前游戏id
    public String currentGameId;

    //任务红包
    public TimeTrialRedEnvelope mainRedEnvelope;
    public ViewGroup contentLayout;
    public ViewGroup taskLayout;

    /**
     * H5游戏内显示的红包
     */
    public TimeTrialRedEnvelope gameRedEnvelope;

    /**
     * Makes the main red envelope draggable; it is only wired up in the main position.
     */
    public GameDragView dragView;

    //     需要登陆框

    public View noLoginView;

    //顶部金币提现
    public ThemeCoinTopBar topBar;

    public ViewGroup.LayoutParams titleLayoutParams;

    public ViewGroup.LayoutParams contentLayoutParams;


    /**
     * 用于阻止联运sdk中触摸事件
     */
    public GameInterceptTouchEventView interceptTouchView;

    /**
     * Configured from game task 10 when that task exists, and resumed in onResume.
     */
    public GameHoverBoxView hoverBoxView;

    /**
     * 插屏广告
     */
    public InteractAdManager insertAd;

    /**
     * Created along with the field, so it holds this fragment from construction; updateTitleLayout
     * adds it to GameManager and onDestroy removes it.
     */
    public AccountConfigCallBack accountCallBack = new GameAccountCallBack(this);

    // 供监听类访问的方法
    public static Context getAppContext(GameFragment fragment) {
        return fragment.appContext;
    }

    public static ThemeCoinTopBar getTopBar(GameFragment fragment) {
        return fragment.topBar;
    }

    public static String getAdPosition(GameFragment fragment) {
        return fragment.adPosition;
    }

    /**
     * Called from the state receiver after each game exit.
     */
    public static void refreshFloatingView(GameFragment fragment) {
        fragment.resetFloatingView();
    }

    /**
     * Returns true only when a new interstitial ad load was started; see prepareInsertAd.
     */
    public static boolean requestInsertAd(GameFragment fragment) {
        return fragment.prepareInsertAd();
    }

    public static void refreshTitleLayout(GameFragment fragment) {
        fragment.updateTitleLayout();
    }

    public static ViewGroup getTaskLayout(GameFragment fragment) {
        return fragment.taskLayout;
    }

    public static ImageView getTaskGiftIcon(GameFragment fragment) {
        return fragment.taskGiftIcon;
    }

    public static ImageView getTaskArrowIcon(GameFragment fragment) {
        return fragment.taskArrowIcon;
    }

    public static TextView getTaskTitle(GameFragment fragment) {
        return fragment.taskTitle;
    }

    public static TimeTrialRedEnvelope getGameRedEnvelope(GameFragment fragment) {
        return fragment.gameRedEnvelope;
    }

    public static InteractAdManager getInsertAd(GameFragment fragment) {
        return fragment.insertAd;
    }

    public static Activity getHostActivity(GameFragment fragment) {
        return fragment.activity;
    }

    public static String setCurrentGameId(GameFragment fragment, String gameId) {
        fragment.currentGameId = gameId;
        return gameId;
    }

    public static InteractAdManager setInsertAd(GameFragment fragment, InteractAdManager ad) {
        fragment.insertAd = ad;
        return ad;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BLog.d(TAG, "onCreateView: mRootView=" + rootView);
        // Inflate and wire everything only on the first call; a later call reuses the cached root
        // and skips initView and SDK registration.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_fragment_game, container, false);
            activity = getActivity();
            appContext = getActivity().getApplicationContext();
            Bundle bundle = getArguments();
            if (bundle != null) {
                position = bundle.getString(PARAM_POSITION, MAIN_POSITION);
                // Normalizes the placement, e.g. "content" stays CONTENT_POSITION while "main",
                // "other" or an empty string all become MAIN_POSITION.
                position = TextUtils.equals(position, CONTENT_POSITION) ? CONTENT_POSITION : MAIN_POSITION;
            }
            // Resolved before the state receiver is registered, so the ad position is set when a
            // start broadcast first triggers an ad load.
            adPosition = GameManager.getTaskAdPosId(9, "insert");
            // Read once per fragment instance; it is not refreshed on resume.
            loggedIn = GameManager.hasWelfare();
            initView(rootView);
            // Registers SDK callbacks and the state receiver only after initView has created the
            // views they update.
            initGameCallbacks(activity);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        BLog.d(TAG, "onDestroy: ");
        super.onDestroy();
        // Undoes the registrations made in updateTitleLayout, initGameCallbacks,
        // initContentTopView and initView.
        GameManager.removeAccountCallback(accountCallBack);
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.a((CmGameTopView) null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();
        // LocalBroadcastManager is a process-wide singleton, so unregistering through getContext()
        // reaches the manager the activity registered with.
        unregisterStateReceiver(getContext());
        GameTaskManager.getSharedInstance().setStateListener(null);
        // The envelopes were already cancelled in onDestroyView, which runs before onDestroy; here
        // only their task listeners are unregistered.
        if (mainRedEnvelope != null) {
            mainRedEnvelope.unregisterTaskListener();
        }
        if (gameRedEnvelope != null) {
            gameRedEnvelope.unregisterTaskListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BLog.d(TAG, "onDestroyView: ");
        if (mainRedEnvelope != null) {
            mainRedEnvelope.cancel();
        }
        if (gameRedEnvelope != null) {
            gameRedEnvelope.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.d(TAG, "onPause: ");
        // Only the main envelope is paused here; the in-game envelope is paused by the exit state
        // broadcast instead.
        if (mainRedEnvelope != null) {
            mainRedEnvelope.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.d(TAG, "onResume: hashcode=" + hashCode());
        // Reports a user-activity event on every resume, not just the first.
        BReport.get().onEvent(appContext, 10, "Game_UserAct");
        resumeWidgets();
        // The game view is inflated again on every resume, in addition to the inflate in initView.
        inflateGameView();
    }

    private void inflateGameView() {
        if (gameView == null) {
            BLog.d(TAG, "inflateGameView: return null ");
            return;
        }
        // Throwable is caught so a game module that failed to initialize only logs instead of
        // crashing the screen; a null gameView is skipped above.
        try {
            gameView.inflate(getActivity());
        } catch (Throwable e) {
            BLog.e(TAG, "inflateGameView: Game Module not init, e=", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BLog.d(TAG, "onStop: ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BLog.d(TAG, "onViewCreated: ");
    }

    private void resumeWidgets() {
        if (mainRedEnvelope != null) {
            mainRedEnvelope.resume();
        }
        if (hoverBoxView != null) {
            hoverBoxView.resume();
        }
        // The title bar refresh, and with it the account request, runs only when loggedIn was true
        // at creation.
        if (loggedIn) {
            updateTitleLayout();
        }
    }

    private void updateTitleLayout() {
        // GameManager.isLogin is checked on each call, unlike loggedIn, which was fixed at
        // creation.
        boolean isLogin = GameManager.isLogin(appContext);
        BLog.d(TAG, "updateTitleLayout: isLogin=" + isLogin);
        if (isLogin) {
            if (topBar != null) {
                // Coming from resumeWidgets loggedIn is already true, so this shows the bar.
                topBar.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            }
            if (noLoginView != null) {
                noLoginView.setVisibility(View.GONE);
            }
            // 金额改变监听
            GameManager.addAccountCallback(accountCallBack);
            // Sent after the callback is added, so a reply delivered to account callbacks can
            // update the top bar.
            GameReporter.requestAccountInfo(appContext);
        } else {
            if (topBar != null) {
                topBar.setVisibility(View.GONE);
            }
            // The prompt is shown only when checkLogin passes and isInnerModule is true; this
            // branch never hides it.
            if (GameManager.checkLogin(appContext)) {
                // 游戏内需要登录，只在此时显示登录提示
                if (noLoginView != null && GameManager.isInnerModule()) {
                    noLoginView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 重新设置联运sdk的顶部浮窗
    private void resetFloatingView() {
        CmGameTopView floatingView = CmGameSdk.d();
        // If the SDK returns no floating view there is nothing to reposition.
        if (floatingView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.END;
        // Reuses the END gravity and 100 px right, 350 px top margins from initContentTopView.
        layoutParam.rightMargin = 100;
        layoutParam.topMargin = 350;
        floatingView.a(layoutParam);
        CmGameSdk.a(floatingView);
    }




    /**
     * Created and registered by registerStateReceiver, unregistered in onDestroy.
     */
    public BroadcastReceiver stateReceiver;

    @Override
    public void u() {
        // This and the other SDK callbacks below only log; none of them changes fragment state.
        BLog.i(TAG, "onGameListReady");

    }

    @Override
    public void a(String gameId, int adType, int adAction, String adChannel) {
        BLog.i(TAG, "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction + " adChannel: " + adChannel);
    }

    @Override
    public void b(String s) {
        BLog.i(TAG, "onGameAccount loginInfo: " + s);
    }

    /**
     * 上次准备插屏广告的时间
     */
    public long lastInsertAdTime = 0L;

    /**
     * 是否需要显示插屏广告
     */
    private boolean prepareInsertAd() {
        // Without task 9 configured no ad is prepared.
        GameTask gameTask = GameManager.getGameTask(9);
        if (gameTask == null) {
            return false;
        }
        int showInterval = gameTask.getShowInterval();
        long now = System.currentTimeMillis();
        BLog.i(TAG, "prepareInsertAd: intervalM=" + showInterval);
        // Math.abs keeps a backward clock change from giving a negative gap; lastInsertAdTime
        // starts at 0, so the first check in a fragment passes.
        long elapsed = Math.abs(now - lastInsertAdTime);
        // The interval is in minutes, e.g. showInterval 5 gives 5 * 60 * 1000 = 300000 ms, and a
        // gap of 200000 ms returns false.
        long intervalMillis = showInterval * 60 * 1000;
        if (elapsed < intervalMillis) {
            return false;
        }
        // A second gate uses the time stored in MMKV, which outlives this fragment, so a new
        // fragment or process still waits out the interval; at a gap of exactly intervalMillis the
        // first gate passes (not <) but this one fails (not >).
        if (Math.abs(now - MmkvStore.getInstance().getMmkv().decodeLong("game_insert_ad_interval")) > intervalMillis) {
            // The loaded ad stays in insertAd until the next exit broadcast shows it; both
            // timestamps are updated only on this path.
            insertAd = GameInsertAdActivity.loadAd(appContext, adPosition);
            lastInsertAdTime = now;
            MmkvStore.getInstance().getMmkv().encode("game_insert_ad_interval", now);
            return true;
        }
        return false;
    }

    @Override
    public void gameExitInfoCallback(String gameExitInfo) {
        BLog.i(TAG, "gameExitInfoCallback: gameExitInfo=" + gameExitInfo);
    }
    @Override
    public void gameClickCallback(String gameName, String gameId) {
        BLog.i(TAG, "gameClickCallback gameName=" + gameName + ", gameID=" + gameId);
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        BLog.i(TAG, "gamePlayTimeCallback ：" + gameId + " ,playTimeInSeconds : " + playTimeInSeconds);
    }


    public void setSystemWindowTop(View view, int topPadding) {
        BLog.d(TAG, "setSystemWindowTop: paddingTop=" + topPadding + ",view=" + view);
        // Only the top padding is applied, and left, right and bottom are reset to 0; the view
        // argument is only logged, and before initView the call does nothing.
        if (contentLayout != null) {
            contentLayout.setPadding(0, topPadding, 0, 0);
        }
    }


    private void initView(@NonNull View view) {
        // 游戏处内容view
        contentLayout = (ViewGroup) view.findViewById(R.id.game_content_layout);
        topBar = (ThemeCoinTopBar) view.findViewById(R.id.game_top_bar_coin);
        // Clicks set through setMakeMoneyListener open module 3 via ModuleNavigation, the same
        // target as the task entry when loggedIn.
        topBar.setMakeMoneyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleNavigation.getInstance().openModule(3);
            }
        });
        // 积分任务
        noLoginView = view.findViewById(R.id.game_main_nologin);
        taskLayout = view.findViewById(R.id.game_main_task_layout);
        taskGiftIcon = view.findViewById(R.id.game_main_task_icon_gift);
        taskArrowIcon = view.findViewById(R.id.game_main_task_icon_arrow);
        taskTitle = view.findViewById(R.id.game_main_task_title);
        // Both views route to this fragment's onClick, which tells them apart by view id.
        noLoginView.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        // Installed after the task views are looked up, so GameTaskStateListener finds them
        // non-null whenever it fires.
        GameTaskManager.getSharedInstance().setStateListener(new GameTaskStateListener(this));
        // 游戏
        gameView = view.findViewById(R.id.game_main_gameView);
        // Same guarded inflate as inflateGameView; a failure leaves gameView assigned, so onResume
        // tries again.
        try {
            gameView.inflate(getActivity());
        } catch (Throwable e) {
            BLog.e(TAG, "initView: Game Module not init, e=", e);
        }
        // 主页红包
        dragView = view.findViewById(R.id.game_drag_view);
        // Only the main position gets the draggable main-page envelope; in the content position
        // mainRedEnvelope stays null and each null check on it skips.
        if (TextUtils.equals(position, MAIN_POSITION)) {
            mainRedEnvelope = view.findViewById(R.id.game_trial_red_envelope_main);
            dragView.setDragView(mainRedEnvelope);
            configMainRedEnvelope(mainRedEnvelope);
        }
        // 悬浮盒子
        hoverBoxView = view.findViewById(R.id.game_read_box_view);
        hoverBoxView.setFragmentManager(this);
        hoverBoxView.setEnabled(true);
        // Hover box parameters come from task 10 through getCd, getRemainCd, getCoin and the
        // "video" ad config; without that task setParams is not called.
        GameTask gameTask = GameManager.getGameTask(10);
        if (gameTask != null) {
            hoverBoxView.setParams(gameTask.getCd(), gameTask.getRemainCd(), gameTask.getCoin(), gameTask.getAdConfig("video"));
        }
    }

    private void initGameCallbacks(Activity activity) {
        // Below Lollipop only a warning toast is shown; registration still continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(activity, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
        }
        // 设置游戏点击监听
        // 新增游戏信息回调。在游戏列表游戏图标的点击事件中，返回游戏名称和游戏id
        CmGameSdk.setGameClickCallback(this);
        // 设置游戏玩的总时长信息回调 单位：秒
        CmGameSdk.setGamePlayTimeCallback(this);
        // The SDK floating top view holding the in-game red envelope is set up only in the content
        // position.
        if (TextUtils.equals(position, CONTENT_POSITION)) {
            initContentTopView(activity);
        }
        // 游戏内部广告触发回调
        CmGameSdk.setGameAdCallback(this);
        // 游戏账号登录回调
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameListReadyCallback(this);
        // Registered last, after the callbacks and the content-position envelope exist.
        registerStateReceiver(activity);
    }

    private void unregisterStateReceiver(Context appContext) {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(stateReceiver);
    }

    /**
     * 设置联运的红包view
     *
     * @param activity
     */
    private void initContentTopView(Activity activity) {
        // 插入一块拦截用的view，阻止事件传递
        interceptTouchView = (GameInterceptTouchEventView) LayoutInflater.from(activity).inflate(R.layout.game_red_view2, null);
        gameRedEnvelope = interceptTouchView.findViewById(R.id.game_trial_red_envelope);
        configGameRedEnvelope(gameRedEnvelope);
        CmGameTopView floatingView = new CmGameTopView(interceptTouchView,
                new CmGameTopView.CmViewClickCallback() {
                    @Override
                    public void onClick(View view) {
                        // Debounces taps: a click that OnMultiClickListener.isValidClick rejects
                        // is logged and ignored.
                        if (!OnMultiClickListener.isValidClick()) {
                            BLog.d(TAG, "CmGameTopView onClick: isFastClick ");
                            return;
                        }
                        BLog.d(TAG, "CmGameTopView onClick: context=" + view.getContext());
                        // 触发开红包
                        if (gameRedEnvelope != null) {
                            // The imported BuildConfig belongs to the red envelope library;
                            // versions above 8 call open(view), older ones the no-argument open().
                            if (BuildConfig.VERSION_CODE > 8) {
                                gameRedEnvelope.open(view);
                            } else {
                                gameRedEnvelope.open();
                            }
                        }
                    }
                });
        // Anchored to the end with 100 px right and 350 px top margins; resetFloatingView
        // reapplies these same values.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.END;
        layoutParam.rightMargin = 100;
        layoutParam.topMargin = 350;
        floatingView.a(layoutParam);
        floatingView.a(true);
        floatingView.b(true);
        // 游戏页面浮窗可见的回调
        floatingView.setScreenCallback(new GameTopViewListener(this));
        CmGameSdk.a(floatingView);
    }

    private void configMainRedEnvelope(TimeTrialRedEnvelope redEnvelope) {
        if (redEnvelope == null) {
            return;
        }
        // Reads the strategy ids and red packet tasks from the stored game config, the same inputs
        // configGameRedEnvelope uses.
        GameConfigResponseBean configData = GameManager.getGameConfig();
        int moduleStrategy = configData.getModuleStrategyId();
        int taskStrategy = configData.getTaskStrategyId();
        JsonElement redPacketTasks = configData.getRedPacketTasks();
        // Without red packet tasks the method returns before registering the listener or starting,
        // so this envelope never starts.
        if (redPacketTasks == null) {
            BLog.e(TAG, "setMainTimeTrialRedEnvelope:  redPacketTasks is null ");
            return;
        }
        redEnvelope.registerTaskListener(new MainRedEnvelopeListener(this));
        // Arguments are 10, both strategy ids, two fixed strings and the tasks serialized with
        // toString(); the boolean result is only logged and start() runs either way.
        boolean setJsonConfigResult = redEnvelope.setJsonConfig(10,
                moduleStrategy,
                taskStrategy,
                "baoqu", "game_mid_1001",
                redPacketTasks.toString());
        BLog.d(TAG, "setMainTimeTrialRedEnvelope: setJsonConfigResult=" + setJsonConfigResult);
        redEnvelope.start();
    }

    private void registerStateReceiver(Context appContext) {
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing int and long extras default to 0, while missing string extras come back
                // null.
                String gameId  = intent.getStringExtra("game_id");
                String gameName  = intent.getStringExtra("game_name");
                String launchFrom  = intent.getStringExtra("launch_from");
                int gameType  = intent.getIntExtra("game_type", 0);
                String gameState  = intent.getStringExtra("game_state");
                long playTime  = intent.getLongExtra("play_time", 0L);
                //状态：  exit start update
                BLog.i(TAG, "GameStateBroadcast::gameId:" + gameId + " gameName:" + gameName + " gameType:" + gameType +
                        " gameState:" + gameState + " playTime：" + (int) (playTime / 1000) + " launchFrom：" + launchFrom);
                // Updated on every broadcast, exit included, so after an exit it still holds the
                // id of the game that exited.
                currentGameId = gameId;
                // States are matched exactly; any state other than exit, start or update only
                // updates currentGameId.
                if (TextUtils.equals("exit", gameState)) {
                    if (gameRedEnvelope != null) {
                        gameRedEnvelope.pause();
                    }
                    // Shows the ad loaded on the preceding start, then clears it so each loaded ad
                    // is shown at most once.
                    if (insertAd != null) {
                        GameInsertAdActivity.startActivity(getHostActivity(GameFragment.this), getAdPosition(GameFragment.this));
                        insertAd = null;
                    }
                    refreshFloatingView(GameFragment.this);
                } else if (TextUtils.equals("start", gameState)) {
                    // Uses startLogin(true), unlike the login prompt click, which passes false.
                    if (GameManager.shouldShowLoginTip(getAppContext(GameFragment.this))) {
                        // 游戏内需要登录
                        startLogin(true);
                    }
                    if (gameRedEnvelope != null) {
                        gameRedEnvelope.resume();
                    }
                    // May load a new interstitial ad for the coming exit, subject to the interval
                    // gates in prepareInsertAd.
                    requestInsertAd(GameFragment.this);
                } else if (TextUtils.equals("update", gameState)) {
                    if (gameRedEnvelope != null) {
                        gameRedEnvelope.resume();
                    }
                }
            }
        };
        // Only broadcasts with this action sent through LocalBroadcastManager reach the receiver;
        // system-wide broadcasts are not seen.
        IntentFilter intentFilter = new IntentFilter("cmgamesdk_game_state");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(stateReceiver, intentFilter);
    }

    /**
     * 设置联运sdk的红包任务
     */
    private void configGameRedEnvelope(TimeTrialRedEnvelope redEnvelope) {
        if (redEnvelope == null) {
            return;
        }
        // Mirrors configMainRedEnvelope but registers GameRedEnvelopeListener; with no red packet
        // tasks the in-game envelope is neither listened to nor started.
        GameConfigResponseBean configData = GameManager.getGameConfig();
        int moduleStrategy = configData.getModuleStrategyId();
        int taskStrategy = configData.getTaskStrategyId();
        JsonElement redPacketTasks = configData.getRedPacketTasks();
        if (redPacketTasks == null) {
            BLog.e(TAG, "setGameTimeTrialRedEnvelope:  redPacketTasks is null ");
            return;
        }
        redEnvelope.registerTaskListener(new GameRedEnvelopeListener(this));
        boolean setJsonConfigResult = redEnvelope.setJsonConfig(10,
                moduleStrategy,
                taskStrategy,
                "baoqu", "game_mid_1001",
                redPacketTasks.toString());
        BLog.d(TAG, "setGameTimeTrialRedEnvelope: setJsonConfigResult=" + setJsonConfigResult);
        redEnvelope.start();
    }

    /**
     * 发起登录
     */
    public void startLogin(boolean disableTip) {
        // GameLoginCallback gets this fragment and disableTip; the state receiver passes true, the
        // login prompt click false.
        GameManager.login(activity, new GameLoginCallback(this, disableTip));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The task entry leads to module 3 when loggedIn, otherwise to GameTaskActivity; clicks on
        // any other view are ignored.
        if (viewId == R.id.game_main_task_layout) {
            if (loggedIn) {
                // 打开任务
                ModuleNavigation.getInstance().openModule(3);
            } else {
                GameTaskActivity.start(v.getContext());
            }
        } else if (viewId == R.id.game_main_nologin) {
            startLogin(false);
        }
    }

}
