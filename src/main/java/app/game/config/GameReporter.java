/*
 * Posts receive, welfare, game-number, game-duration and hover-box reports through ConfigManager
 * and turns the replies into coin-balance updates. Each post method builds a request bean, sends
 * it to its path and attaches a dedicated callback class. Those callbacks come back here through
 * updateCoinRemain or handleRewardResponse to parse the reply and update GameManager.
 * requestAccountInfo works separately and is throttled by the shared static
 * lastAccountRequestTime.
 */
package app.game.config;

import app.game.GameManager;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.request.GameHoverBoxRequestBean;
import com.syvotia.game.config.request.GameNumRequestBean;
import com.syvotia.game.config.request.GameReceiveRequestBean;
import com.syvotia.game.config.request.GameTimesRequestBean;
import com.syvotia.game.config.request.GameWelfareRequestBean;
import com.syvotia.game.config.response.EncouPacketResponseBean;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.game.config.response.ReportTaskCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 游戏奖励上报
 */

public class GameReporter {

    public static final String LOG_TAG = "GameConfig";
    /**
     * 领取上报，请求方法:POST，路径：/msapi/v1/report/game-receive
     */
    public final static String RECEIVE_PATH = "/msapi/v1/report/game-receive";
    /**
     * 福利任务上报，请求方法:POST，路径：/msapi/v1/report/game-welfare
     */
    public final static String WELFARE_PATH = "/msapi/v1/report/game-welfare";
    /**
     * 游戏次数上报，请求方法:POST，路径：/msapi/v1/report/game-number
     */
    public final static String GAME_NUMBER_PATH = "/msapi/v1/report/game-number";
    /**
     * 游戏时长上报，请求方法:POST，路径：/msapi/v1/report/game-duration
     */
    public final static String GAME_DURATION_PATH = "/msapi/v1/report/game-duration";
    /**
     * 悬浮宝箱上报，请求方法:POST，路径：/msapi/v1/report/hover-box
     */
    public final static String HOVER_BOX_PATH = "/msapi/v1/report/hover-box";
    /**
     * Wall-clock time of the last account request that was actually sent; it starts at 0, so the
     * first call passes the throttle.
     */
    public static long lastAccountRequestTime;

    /**
     * Thin wrapper over parseCoinRemain used by the fixed-amount callbacks, which ignore the
     * returned balance.
     */
    public static int updateCoinRemain(final JsonElement jsonElement) {
        return parseCoinRemain(jsonElement);
    }

    /**
     * Entry point for the count and duration callbacks, delegating to rewardCoins with their scene
     * tag.
     */
    public static void handleRewardResponse(JsonElement jsonElement, String scene, final ReportCallBack callback) {
        rewardCoins(jsonElement, scene, callback);
    }

    /**
     * Returns 0 whenever parsing fails: a null bean from a JSON null makes getCoinRemain throw,
     * the Throwable is caught, and GameManager is left untouched; only a parsed bean updates the
     * stored balance.
     */
    public static int parseCoinRemain(JsonElement jsonElement) {
        int coinRemain = 0;
        try {
            coinRemain = new Gson().fromJson(jsonElement, EncouPacketResponseBean.class).getCoinRemain();
            GameManager.updateCoinRemain(coinRemain);
        } catch (Throwable t) {
            BLog.e(LOG_TAG, "setTotalCoins: ", t);
        }
        return coinRemain;
    }

    /**
     * Unlike the fixed-amount path, the coins reported here come from the reply: coin 5 with
     * coinRemain 120 sets the balance to 120, passes 5 to callback and reports 5 under scene. A
     * coin of zero or below changes nothing and leaves callback uncalled.
     */
    public static void rewardCoins(JsonElement jsonElement, String scene, final ReportCallBack callback) {
        EncouPacketResponseBean bean = parseEncouPacket(jsonElement);
        // A parse failure and a JSON null both end here, giving callback a failure message.
        if (bean == null) {
            if (callback != null) {
                callback.onFail("bean is null");
            }
            return;
        }
        int coinInc = bean.getCoin();
        if (coinInc > 0) {
            GameManager.updateCoinRemain(bean.getCoinRemain());
            if (callback != null) {
                callback.onSuccess(coinInc);
            }
            GameManager.reportCoinsByScene(scene, coinInc);
        }
    }

    /**
     * The point value doubles as the amount the callback will report on success.
     */
    public static void postHoverBox(final Context context,
                             final int gameId,
                             final int levelId,
                             final int number,
                             final int point,
                             final boolean isCache, final ReportCallBack callback) {
        ConfigManager.post(context, HOVER_BOX_PATH,
                GameHoverBoxRequestBean.create(context, gameId, levelId, number, point, isCache),
                new BoxReportCallback(callback, point));
    }

    public static void postGameDuration(final Context context,
                                 final int gameId,
                                 final int questionDuration,
                                 final int coolingDuration,
                                 final int point,
                                 final int actualDuration,
                                 final boolean isCache,
                                 final ReportCallBack callback) {
        ConfigManager.post(context, GAME_DURATION_PATH,
                GameTimesRequestBean.create(context, gameId,
                        questionDuration, coolingDuration, point, actualDuration, isCache),
                new TimesReportCallback(callback));
    }

    public static void postGameNumber(final Context context, final int gameId, final int levelId,
                               final int number, final String taskId,
                               final boolean isCache, final ReportCallBack callback) {
        ConfigManager.post(context, GAME_NUMBER_PATH,
                GameNumRequestBean.create(context, gameId, levelId, number, taskId, isCache),
                new NumReportCallback(callback));
    }

    /**
     * Returns null rather than throwing when Gson fails, so callers must null-check.
     */
    public static EncouPacketResponseBean parseEncouPacket(JsonElement jsonElement) {
        EncouPacketResponseBean bean = null;
        try {
            bean = new Gson().fromJson(jsonElement, EncouPacketResponseBean.class);
        } catch (Throwable t) {
            BLog.e(LOG_TAG, "getResponseBean: ", t);
        }
        return bean;
    }

    public static void requestAccountInfo(final Context context) {
        if (null == context) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long offsetTime = nowTime - lastAccountRequestTime;
        // Math.abs also blocks calls when the clock has moved back by under ten seconds. With the
        // last send at 100000 ms, a call at 105000 ms is dropped and one at 112000 ms goes
        // through.
        if (Math.abs(offsetTime) < 10000) {
            BLog.i(LOG_TAG, "requestAccountInfo return 10s");
            return;
        }
        // The time is stamped before sending, so a failing request still holds off retries for ten
        // seconds.
        lastAccountRequestTime = nowTime;
        ConfigManager.getModuleConfig(context, 1, new AccountInfoCallback());
    }

    public static void postGameReceive(final Context context, final int gameId, final int questionId,
                                final int levelId, final int point, final boolean isCache, final ReportCallBack callback) {
        // As with hover boxes, success reports point itself rather than a value from the reply.
        ConfigManager.post(context, RECEIVE_PATH,
                GameReceiveRequestBean.create(context, gameId, questionId, levelId, point, isCache),
                new ReceiveReportCallback(callback, point));
    }

    public static void postGameWelfare(final Context context, final int gameId, final int questionId,
                                final int taskId, final int progress, final ReportTaskCallBack callback) {
        // taskId and progress are kept in the callback only for logging; the caller receives the
        // server's progress and status.
        ConfigManager.post(context, WELFARE_PATH,
                GameWelfareRequestBean.create(context, gameId, questionId, taskId, progress),
                new WelfareReportCallback(taskId, progress, callback));
    }
}
