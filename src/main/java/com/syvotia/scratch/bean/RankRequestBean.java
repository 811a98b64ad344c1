package com.syvotia.scratch.bean;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.google.gson.Gson;

/**
 * Body of the rank request: the app, the account and the number of winners wanted.
 */
public class RankRequestBean {
    public int appId;
    public int accountId;
    public int limit = 20;

    /**
     * Returns the request as JSON for ConfigManager.post.
     */
    public static String create(Context context) {
        RankRequestBean bean = new RankRequestBean();
        bean.appId = AppSpec.getAppId();
        bean.accountId = ConfigManager.getAccountId(context);
        return new Gson().toJson(bean);
    }
}
