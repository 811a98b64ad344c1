/*
 * Holds the string constants used as event IDs and attribute keys when building report events.
 * AdEventReporter passes the EVENT_AD_* IDs to the ReportEvent builder and attaches AD_POS_ID,
 * AD_TYPE and, for failed requests, FAIL_REASON. Fields in an interface are implicitly public
 * static final, so each one is a compile-time constant. Event IDs carry a "Game_" prefix, while
 * the other strings are plain camelCase or lowercase words, grouped into ad, protect, core and
 * welfare sections.
 */
package ad.report;

/**
 * 游戏模块上报key
 *
 */
public interface ReportKeys {

    /** 广告位ID */
    String AD_POS_ID = "adPosId";

    /** 广告类型 */
    String AD_TYPE = "adType";

    // 全屏视频
    String SCREEN_AD = "screenAd";
    // 激励视频
    String VIDEO_AD = "videoAd";
    // banner广告
    String BANNER_AD = "bannerAd";

    // ----------------AD-START----------------
    /**传输广告请求次数*/
    String EVENT_AD_REQ = "Game_AdReq";
    /**传输广告请求成功次数*/
    String EVENT_AD_REQ_SUCCESS = "Game_AdReqSuccess";
    /**传输广告请求失败次数*/
    String EVENT_AD_REQ_FAIL = "Game_AdReqFail";
    /**传输广告曝光次数*/
    String EVENT_AD_SHOW = "Game_AdShow";
    /**传输广告关闭次数*/
    String EVENT_AD_CLOSE = "Game_AdClose";
    /**传输广告点击次数*/
    String EVENT_AD_CLICK = "Game_AdClick";

    /**
     * 失败原因
     */
    String FAIL_REASON = "failReason";
    // ----------------AD-END----------------

    // ----------------PROTECT-START----------------
    /**
     * csj sdk初始化
     */
    String EVENT_INIT_CSJ = "Game_InitCSJ";
    //是否是自己初始化
    String IS_SELF_INIT = "isSelfInit";
    //uuid
    String UUID_KEY = "uuid";

    /**
     * 激活任务
     */
    String EVENT_TASK_CREATE = "Game_TaskCreate";
    /**
     * Plain attribute key; unlike the event IDs it has no "Game_" prefix.
     */
    String TASK_ID = "taskId";
    /**
     * Holds the same string as GAME_ID_PARAM in the core section, so events built with either key
     * carry the identical attribute name "gameId".
     */
    String GAME_ID = "gameId";

    /**
     * 触发任务
     */
    String EVENT_TASK_PLAY = "Game_TaskPlay";

    /**
     * 领取任务
     */
    String EVENT_TASK_RECEIVE = "Game_TaskReceive";
    
    /**
     * 双击宝箱
     */
    String EVENT_BOX_DOUBLE_CLICK = "Game_boxDClick";

    /**
     * 单击宝箱
     */
    String EVENT_BOX_CLICK = "Game_boxClick";
    /**
     * 宝箱展示量
     */
    String EVENT_BOX_SHOW = "Game_boxShow";
    // ----------------PROTECT-END----------------

    // ----------------CORE-START----------------
    /**
     * 用户活跃
     */
    String EVENT_USER_ACT = "Game_UserAct";

    /**
     * 进入游戏
     */
    String EVENT_GAME_ENTER = "Game_GameEnter";
    /**游戏ID*/
    String GAME_ID_PARAM = "gameId";
    /**
     * 游戏名称
     */
    String GAME_NAME = "gameName";

    /**
     * 退出游戏
     */
    String EVENT_GAME_EXIT = "Game_GameExit";
    // ----------------CORE-END----------------

    // ----------------WELFARE-START----------------
    /**
     * 普通转盘
     */
    String EVENT_NORMAL_CIRCLE = "Game_NormalCircle";

    /**
     * 双倍转盘
     */
    String EVENT_DOUBLE_CIRCLE = "Game_DoubleCircle";
    /**
     * 宝箱领取入口
     */
    String EVENT_RECV_SHOW = "Game_RecvShow";
    /**
     * 宝箱领取的展示方式
     */
    String SHOW_MODE = "showMode";
    /**
     * 用户点击
     */
    String USER_CLICK = "userClick";
    /**
     * 自动打开
     */
    String AUTO_OPEN = "autoOpen";
    /**
     * 宝箱领取关闭
     */
    String EVENT_RECV_CLOSE = "Game_RecvClose";

    /**
     * 关闭类型
     */
    String TYPE = "type";
    /**
     * 叉叉关闭
     */
    String CLOSE = "close";
    /**
     * 确认关闭
     */
    String CONFIRM = "confirm";
    /**
     * 领取
     */
    String EVENT_RECV_CLICK = "Game_RecvClick";
    /**
     * NORMAL and DOUBLE are bare lowercase words with no "Game_" prefix, matching the normal and
     * double wording of the two circle event IDs above.
     */
    String NORMAL = "normal";
    String DOUBLE = "double";
    // ----------------WELFARE-END----------------

}
