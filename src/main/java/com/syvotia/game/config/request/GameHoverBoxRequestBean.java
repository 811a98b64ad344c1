/*
 * Builds the JSON body of the hover box report. create fills a new bean with the app id, the
 * account id read through the context and the caller's strategy, task, coin and result values,
 * then serializes it with Gson.
 */
package com.syvotia.game.config.request;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.google.gson.Gson;

/**
 * Body of the hover box report (/msapi/v1/report/hover-box).
 */
public class GameHoverBoxRequestBean {
    public int appId;
    public int accountId;
    /**
     * Module 10 is the game module; every request sends it unchanged.
     */
    public int moduleId = 10;
    public int moduleStrategyId;
    public int taskStrategyId;
    public int taskId;
    public int coin;
    public boolean isSuccess;

    public static String create(Context context, int moduleStrategyId, int taskStrategyId, int taskId, int coin, boolean isSuccess) {
        GameHoverBoxRequestBean bean = new GameHoverBoxRequestBean();
        bean.appId = AppSpec.getAppId();
        bean.accountId = ConfigManager.getAccountId(context);
        bean.moduleStrategyId = moduleStrategyId;
        bean.taskStrategyId = taskStrategyId;
        bean.taskId = taskId;
        bean.coin = coin;
        bean.isSuccess = isSuccess;
        // Gson uses the public field names as JSON keys, so renaming a field changes the request
        // body.
        return new Gson().toJson(bean);
    }
}
