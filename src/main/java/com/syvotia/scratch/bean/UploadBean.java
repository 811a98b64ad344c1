package com.syvotia.scratch.bean;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.google.gson.Gson;

/**
 * Body of the scratch reward report: which card of which task was scratched, its base coin and
 * the multiple applied to it.
 */
public class UploadBean {
    public int appId;
    public int accountId;
    public int taskId;
    public int materialId;
    public int coin;
    public int multiple;

    /**
     * Returns the report as JSON for ConfigManager.post.
     */
    public static String create(Context context, int taskId, int materialId, int coin, int multiple) {
        UploadBean bean = new UploadBean();
        bean.appId = AppSpec.getAppId();
        bean.accountId = ConfigManager.getAccountId(context);
        bean.taskId = taskId;
        bean.materialId = materialId;
        bean.coin = coin;
        bean.multiple = multiple;
        return new Gson().toJson(bean);
    }
}
