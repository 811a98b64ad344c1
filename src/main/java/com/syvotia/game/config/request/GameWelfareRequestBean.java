/*
 * Builds the JSON body of the welfare task report. create sets the app id and account id itself,
 * copies the strategy ids, the task id and the progress from the caller, and returns the bean as a
 * Gson string.
 */
package com.syvotia.game.config.request;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.google.gson.Gson;

/**
 * Body of the game welfare task report (/msapi/v1/report/game-welfare): the task id and its
 * progress.
 */
public class GameWelfareRequestBean {
    public int appId;
    public int accountId;
    /**
     * Always the game module's id, 10.
     */
    public int moduleId = 10;
    public int moduleStrategyId;
    public int taskStrategyId;
    public int taskId;
    public int progress;

    public static String create(Context context, int moduleStrategyId, int taskStrategyId, int taskId, int progress) {
        GameWelfareRequestBean bean = new GameWelfareRequestBean();
        bean.appId = AppSpec.getAppId();
        bean.accountId = ConfigManager.getAccountId(context);
        bean.moduleStrategyId = moduleStrategyId;
        bean.taskStrategyId = taskStrategyId;
        bean.taskId = taskId;
        bean.progress = progress;
        // Each public field becomes a JSON key under its Java name.
        return new Gson().toJson(bean);
    }
}
