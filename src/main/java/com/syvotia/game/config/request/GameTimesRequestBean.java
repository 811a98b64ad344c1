package com.syvotia.game.config.request;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.google.gson.Gson;

/**
 * Body of the play time report (/msapi/v1/report/game-duration): this session's duration, the
 * day's total, the task id and whether a "no task" answer is wanted.
 */
public class GameTimesRequestBean {
    public int appId;
    public int accountId;
    public int moduleId = 10;
    public int moduleStrategyId;
    public int taskStrategyId;
    public int duration;
    public int totalDuration;
    public int taskId;
    public boolean canNoTask;

    public static String create(Context context, int moduleStrategyId, int taskStrategyId, int duration, int totalDuration, int taskId, boolean canNoTask) {
        GameTimesRequestBean bean = new GameTimesRequestBean();
        bean.appId = AppSpec.getAppId();
        bean.accountId = ConfigManager.getAccountId(context);
        bean.moduleStrategyId = moduleStrategyId;
        bean.taskStrategyId = taskStrategyId;
        bean.duration = duration;
        bean.totalDuration = totalDuration;
        bean.taskId = taskId;
        bean.canNoTask = canNoTask;
        return new Gson().toJson(bean);
    }
}
