/*
 * Reads task settings from the config that GameManager holds: the ad entry and ad position id for
 * a task and module position, and a task's limit and coin reward. Each lookup falls back to null,
 * an empty string or zero when no config has been stored yet or the task type is absent. Callers
 * therefore cannot tell a missing task from one configured with zero.
 */
package app.game;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.AdConfig;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.game.config.response.GameTask;

import java.util.List;

/**
 * 游戏相关配置业务帮助类
 */
public class GameDataHelper {

    public static final String tag = "GameData";

    public static final String videoAdType = "video";
    public static final String insertAdType = "insert";
    public static final String bannerAdType = "banner";

    /**
     * 获取任务中模块位置匹配的广告配置，多个匹配时取最后一个
     *
     * @param taskType    任务类型
     * @param modulePosId 模块位置id
     * @return 广告配置，没有时为 null
     */
    public static AdConfig getTaskAdConfig(int taskType, String modulePosId) {
        GameConfigResponseBean gameConfig = GameManager.getGameConfig();
        if (gameConfig == null) {
            return null;
        }
        GameTask gameTask = gameConfig.getGameTask(taskType);
        AdConfig adConfig = null;
        if (gameTask != null) {
            List<AdConfig> adConfigs = gameTask.getAdConfigs();
            // A null or empty list leaves adConfig null, so the result is null just as when the
            // task is missing.
            if (adConfigs != null && adConfigs.size() > 0) {
                for (AdConfig item : adConfigs) {
                    // Any entry whose getModulePosId() contains the requested id matches. The loop
                    // never breaks, so with two matching entries the later one in the list is
                    // returned.
                    if (item.getModulePosId().contains(modulePosId)) {
                        adConfig = item;
                    }
                }
            }
        }
        BLog.d(tag, "getTaskAdConfig: adConfig=" + adConfig);
        return adConfig;
    }


    public static String getTaskAdId(int taskType, String modulePosId) {
        AdConfig adConfig = getTaskAdConfig(taskType, modulePosId);
        // With no matching entry the empty string is returned, never null, so callers test with
        // isEmpty rather than a null check.
        String result = "";
        if (adConfig != null) {
            // The position id is turned into text with String.valueOf, so whatever type
            // getAdvPositionId returns ends up as its string form.
            result = String.valueOf(adConfig.getAdvPositionId());
        }
        BLog.d(tag, "getTaskAdId: " + result);
        return result;
    }


    /**
     * 获取针对类型获取具体任务限制次数
     *
     * @param taskType 任务类型
     * @return 限制次数
     */
    public static int getTaskLimit(int taskType) {
        GameConfigResponseBean responseBean = GameManager.getGameConfig();
        if (responseBean == null) {
            BLog.e(tag, "getTaskLimit: return gameConfig is null");
            // Zero is returned both before the config arrives and for an unknown task type, the
            // same value a configured limit of zero would give.
            return 0;
        }
        GameTask gameTask = responseBean.getGameTask(taskType);
        if (gameTask == null) {
            BLog.e(tag, "getTaskLimit: return gameTask is null");
            return 0;
        }
        int limit = gameTask.getLimits();
        BLog.d(tag, "getTaskLimit: limit=" + limit);
        return limit;
    }

    public static int getTaskCoins(int taskType) {
        GameConfigResponseBean responseBean = GameManager.getGameConfig();
        if (responseBean == null) {
            // As in getTaskLimit, a missing config or task yields 0 coins, but here without an
            // error log.
            return 0;
        }
        GameTask gameTask = responseBean.getGameTask(taskType);
        if (gameTask == null) {
            return 0;
        }
        int coins = gameTask.getCoin();
        BLog.d(tag, "getConis: coins=" + coins);
        return coins;
    }

}
