/*
 * Holds the game module's shared static state: the parsed module config, the current account and a
 * list of account listeners. It also provides the entry points that read or send that state. The
 * config is set by setGameConfig, which GameInitCallback and GameConfigCallbackWrapper call after
 * ConfigManager answers. Until then, every method that posts through GameReporter logs and returns
 * without ever calling its callback. Those methods check the config, then the network, and then
 * pass the config's two strategy ids to GameReporter. Account changes go through setAccountBean,
 * which pushes the bean to every registered listener.
 */
package app.game;

import android.app.Activity;
import android.content.Context;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.AccountConfigCallBack;
import com.syvotia.game.config.response.AcountResponseBean;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.game.config.response.GameTask;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.game.config.response.ReportTaskCallBack;
import com.syvotia.http.utils.Utils;
import com.syvotia.wrapper.BKManagerSdk;
import com.syvotia.wrapper.IBKState;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import app.game.config.GameReporter;
import game.count.DailyCountUtil;

public class GameManager {
    public static final String tag = "GameManager";

    /**
     * Null until the first successful parse; after that, a failed parse never replaces it with
     * null.
     */
    public static GameConfigResponseBean gameConfig;

    /**
     * Null until setAccountBean is first called; addCoins and updateCoinRemain do nothing while it
     * is null.
     */
    public static AcountResponseBean accountBean;

    /**
     * Order of registration is the order of notification; addAccountCallback keeps out duplicates
     * as judged by equals.
     */
    public static ArrayList<AccountConfigCallBack> accountCallbacks = new ArrayList<AccountConfigCallBack>();

    public static void addAccountCallback(AccountConfigCallBack accountCallback) {
        if (!accountCallbacks.contains(accountCallback)) {
            accountCallbacks.add(accountCallback);
        }
        // Once an account is known, adding a listener replays the current account to every
        // registered listener, not just the new one. Existing listeners therefore get a repeat
        // call.
        if (!accountCallbacks.isEmpty() && accountBean != null) {
            for (AccountConfigCallBack accountConfigCallback : accountCallbacks) {
                accountConfigCallback.callBack(accountBean);
            }
        }
    }

    public static void removeAccountCallback(AccountConfigCallBack accountCallback) {
        accountCallbacks.remove(accountCallback);
    }

    /**
     * Overwrites the remaining coins, rather than adding to them, and notifies every listener
     * through setAccountBean.
     */
    public static void updateCoinRemain(int res) {
        if (accountBean != null) {
            accountBean.setCoinRemain(res);
            setAccountBean(accountBean);
        }
    }


    /**
     * 当前运行Module是否为集成模式
     *
     * @return true-集成到壳子模式
     */
    public static boolean isInnerModule() {
        // Any state other than OUTER_STATE, including null, counts as running inside the host app.
        return BKManagerSdk.getIBKState() != IBKState.OUTER_STATE;
    }

    /*
    配置请求成功前返回 null
     */
    public static GameConfigResponseBean getGameConfig() {
        return gameConfig;
    }

    /**
     * 获取 具体的任务
     *
     * @param type 任务类型
     * @return {@link GameTask}
     */
    public static GameTask getGameTask(int type) {
        if (gameConfig == null) {
            return null;
        }
        GameTask gameTask = gameConfig.getGameTask(type);
        BLog.i(tag, "getGameTask: gameTask=" + gameTask);
        return gameTask;
    }

    public static String getSdkInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("version=");
        stringBuilder.append("1.9.4");
        stringBuilder.append(",isInnerModule=");
        stringBuilder.append(isInnerModule());
        stringBuilder.append(",hasWelfared=");
        stringBuilder.append(hasWelfare());
        stringBuilder.append(",isLogin=");
        stringBuilder.append(isLogin(context));
        return stringBuilder.toString();
    }

    public static boolean shouldShowLoginTip(Context context) {
        if (isLogin(context)) {
            return false;
        }
        // 每20分钟提醒一次
        long lastTime = MmkvStore.getInstance().getMmkv().decodeLong("game_login_tip_time");
        // 20 minutes = 1,200,000 ms. Example: a tip stored 15 minutes ago is 900,000 ms away, so
        // no tip; 25 minutes ago gives 1,500,000 ms, so tip. Math.abs also lets a stored time in
        // the future count by its distance.
        long gap = 1000 * 60 * 20;
        // The stored time is only read here, so a caller must write game_login_tip_time after
        // showing the tip for the 20-minute gap to apply.
        return Math.abs(System.currentTimeMillis() - lastTime) > gap;
    }

    public static AcountResponseBean getAccountBean() {
        return accountBean;
    }


    /**
     * 领取游戏开箱子奖励
     *
     * @param context 上下文
     * @param coins   coins
     */
    public static void reportGameReceive(Context context, int coins, int currentNum, boolean isSuccess, ReportCallBack reportCallBack) {
        if (gameConfig == null) {
            BLog.e(tag, "reportGameReceive: return gameConfig is null");
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            BLog.e(tag, "reportGameReceive: return isNetworkAvailable if false");
            return;
        }
        // Both strategy ids come from the stored config, so a later setGameConfig changes what the
        // next report sends.
        GameReporter.postGameReceive(context, gameConfig.getModuleStrategyId(), gameConfig.getTaskStrategyId(), coins, currentNum, isSuccess, reportCallBack);
    }

    public static void addCoins(int currentCoinsNum) {
        if (accountBean == null) {
            return;
        }
        // Example: 100 remaining plus 30 gives 130, which is stored and pushed to every listener;
        // a negative argument subtracts.
        int coinRemain = accountBean.getCoinRemain() + currentCoinsNum;
        accountBean.setCoinRemain(coinRemain);
        setAccountBean(accountBean);
    }


    public static boolean hasWelfare() {
        boolean hasInstance = false;
        if (isInnerModule()) {
            try {
                // Only checked inside the host app. Class.forName throws rather than returning
                // null, so a class that loads gives true and a missing class leaves false.
                hasInstance = Class.forName("com.syvotia.welfare.WelfareMainFragment") != null;
            } catch (ClassNotFoundException e) {
                // 未集成福利模块
            }
        }
        BLog.d(tag, " hasWelfared :" + hasInstance);
        return hasInstance;
    }

    public static void setAccountBean(AcountResponseBean bean) {
        accountBean = bean;
        // Listeners are called synchronously on the caller's thread, and they are called even when
        // bean is null.
        if (!accountCallbacks.isEmpty()) {
            for (AccountConfigCallBack accountCallback : accountCallbacks) {
                accountCallback.callBack(bean);
            }
        }
    }

    public static boolean isLogin(Context context) {
        return LoginProxy.hasLogin(context);
    }

    /**
     * 配置请求
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void requestModuleConfig(Context context, ConfigManager.ResponseCallback callback) {
        //拉取配置
        GameConfigCallbackWrapper wrapper = new GameConfigCallbackWrapper(callback);
        // Uses the same module id as GameInitHelper.initWithCallback, but the wrapper only stores
        // the config and does not start any SDK.
        ConfigManager.getModuleConfig(context, 10, wrapper);
    }

    public static GameConfigResponseBean setGameConfig(JsonElement jsonElement) {
        // A null element returns null even when a config is already stored, and leaves that stored
        // config untouched.
        if (jsonElement == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            GameConfigResponseBean responseBean = gson.fromJson(jsonElement, GameConfigResponseBean.class);
            // A parse that throws or yields null keeps the previous config, which is then
            // returned.
            if (responseBean != null) {
                gameConfig = responseBean;
            }
        } catch (Throwable throwable) {
            BLog.e(tag, "setGameConfig: ", throwable);
        }
        return gameConfig;
    }


    /**
     * 上报任务 任务类型：耗时任务
     *
     * @param time 耗时
     */
    public static void reportTaskTime(Context context, long time) {
        // The long duration is narrowed to int for the report, while the callback keeps the full
        // long for its dialog.
        reportTaskTimeCanNoTask(context, (int) time, false, new ReportTaskTimeCallback(context, time));
    }


    /**
     * 上报任务 任务类型：耗时任务，duration字段为当前游戏时长。
     *
     * @param duration       本次游戏总共耗时
     * @param canNoTask      是否获取没有任务的消息
     * @param reportCallBack 上报回调
     */
    public static void reportTaskTimeCanNoTask(Context context, int duration, boolean canNoTask, ReportCallBack reportCallBack) {
        if (gameConfig == null) {
            BLog.e(tag, "reportTaskTimeCanNoTask: return gameConfig is null");
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            BLog.e(tag, "reportTaskTimeCanNoTask: return isNetworkAvailable if false");
            return;
        }
        // Task type 5 supplies the task id; if the config has no such task, 0 is sent.
        GameTask gameTask = gameConfig.getGameTask(5);
        int taskId = 0;
        if (gameTask != null) {
            taskId = gameTask.getTaskId();
        }
        //累计日耗时间
        int totalDailyTime = DailyCountUtil.addDailyShowCount("game_task_total_time", duration);
        GameReporter.postGameDuration(context, gameConfig.getModuleStrategyId(), gameConfig.getTaskStrategyId(), duration, totalDailyTime, taskId, canNoTask, reportCallBack);
    }


    /**
     * 上报任务 任务类型：位置匹配任务
     *
     * @param taskKey 任务key
     */
    public static void reportTaskNum(Context context, String taskKey) {
        reportTaskNumCanNoTask(context, taskKey, false, new ReportTaskNumCallback(context, taskKey));
    }

    /**
     * 上报任务 任务类型：位置匹配任务
     *
     * @param taskKey        任务key
     * @param canNoTask      是否获取没有任务的消息
     * @param reportCallBack 上报回调
     */
    public static void reportTaskNumCanNoTask(Context context, String taskKey, boolean canNoTask, ReportCallBack reportCallBack) {
        if (gameConfig == null) {
            BLog.e(tag, "reportTaskNumCanNoTask: return gameConfig is null");
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            BLog.e(tag, "reportTaskNumCanNoTask: return isNetworkAvailable if false");
            return;
        }
        // Task type 6 supplies the task id, with 0 sent when it is absent.
        GameTask gameTask = gameConfig.getGameTask(6);
        int taskId = 0;
        if (gameTask != null) {
            taskId = gameTask.getTaskId();
        }
        GameReporter.postGameNumber(context, gameConfig.getModuleStrategyId(), gameConfig.getTaskStrategyId(), taskId, taskKey, canNoTask, reportCallBack);
    }


    /**
     * 获取当前任务触发点信息
     *
     * @param taskType 任务类型
     * @param triggers 触发点
     * @return 当前触发点信息
     */
    public static String getTaskAdPosId(int taskType, String triggers) {
        GameTask gameTask = GameManager.getGameTask(taskType);
        // A missing config or task gives "", so callers never receive null here.
        if (gameTask == null) {
            return "";
        }
        return gameTask.getAdConfig(triggers);
    }


    /**
     * 上报福利中心开宝箱任务
     *
     * @param reportTaskCallBack 上报回调
     */
    public static void reportGameWelfare(Context context, int coins, int num, ReportTaskCallBack reportTaskCallBack) {
        if (gameConfig == null) {
            BLog.e(tag, "reportGameWelfare: return gameConfig is null");
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            BLog.e(tag, "reportGameWelfare: return isNetworkAvailable if false");
            return;
        }
        GameReporter.postGameWelfare(context, gameConfig.getModuleStrategyId(), gameConfig.getTaskStrategyId(), coins, num, reportTaskCallBack);
    }


    /**
     * 悬浮宝箱
     *
     * @param context  上下文
     * @param coins    coins
     * @param time     time
     * @param isSucess isSucess
     */
    public static void reportGameBox(Context context, int coins, int time, boolean isSucess, ReportCallBack reportCallBack) {
        if (gameConfig == null) {
            BLog.e(tag, "reportGameBox: return gameConfig is null");
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            BLog.e(tag, "reportGameBox: return isNetworkAvailable if false");
            return;
        }
        GameReporter.postHoverBox(context, gameConfig.getModuleStrategyId(), gameConfig.getTaskStrategyId(), coins, time, isSucess, reportCallBack);
    }


    public static boolean checkLogin(Context context) {
        return LoginProxy.checkLogin(context);
    }

    /**
     * @param context         上下文
     * @param loginInCallBack 登录回调
     * @return 登录调用结果,checkLogin 不通过时为false
     */
    public static boolean login(Activity context, LoginProxy.ILoginInCallBack loginInCallBack) {
        boolean result = false;
        // LoginProxy.login is attempted only when checkLogin passes; the caller's callback is
        // wrapped so that each outcome is also logged.
        if (checkLogin(context)) {
            result = LoginProxy.login(context, new LoginCallbackWrapper(loginInCallBack));
        } else {
            BLog.d(tag, "login() checkLogin is false,return");
        }
        return result;
    }

    /**
     * 按场景上报金币
     *
     * @param type  场景类型
     * @param coins 金币数
     */
    public static void reportCoinsByScene(String type, int coins) {
        BLog.d(GameManager.tag, "reportCoinsByScene: type=" + type + ",coins=" + coins);
        // The scene type is only logged; the reward call gets just the coin count.
        BKManagerSdk.setCoinReward(10, coins);
    }

}
