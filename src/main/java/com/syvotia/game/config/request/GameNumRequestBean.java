package com.syvotia.game.config.request;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.google.gson.Gson;

/**
 * Body of the game count report (/msapi/v1/report/game-number): the task id, the task key and
 * whether a "no task" answer is wanted.
 */
public class GameNumRequestBean {
    public int appId;
    public int accountId;
    public int moduleId = 10;
    public int moduleStrategyId;
    public int taskStrategyId;
    public int taskId;
    public String taskKey;
    public boolean canNoTask;

    public static String create(Context context, int moduleStrategyId, int taskStrategyId, int taskId, String taskKey, boolean canNoTask) {
        GameNumRequestBean bean = new GameNumRequestBean();
        bean.appId = AppSpec.getAppId();
        bean.accountId = ConfigManager.getAccountId(context);
        bean.moduleStrategyId = moduleStrategyId;
        bean.taskStrategyId = taskStrategyId;
        bean.taskId = taskId;
        bean.taskKey = taskKey;
        bean.canNoTask = canNoTask;
        return new Gson().toJson(bean);
    }
}
