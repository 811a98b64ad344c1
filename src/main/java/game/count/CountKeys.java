/*
 * Holds storage key strings for task time and count data, a login tip time and an insert-ad
 * interval; all are implicitly public static final.
 */
package game.count;

/**
 * 游戏模块统计key管理
 *
 */
public interface CountKeys {

    /**
     * 游戏任务时长、次数数据
     */
    String KEY_TASK_TIME_PREFIX = "game_task_time_";
    String KEY_TASK_NUM_PREFIX = "game_task_num_";
    String KEY_TASK_TOTAL_TIME = "game_task_total_time";

    /**
     * 登录提示时间
     */
    String KEY_LOGIN_TIP_TIME = "game_login_tip_time";
    /**
     * 插屏广告插入间隔
     */
    String KEY_INSERT_AD_INTERVAL = "game_insert_ad_interval";
}
