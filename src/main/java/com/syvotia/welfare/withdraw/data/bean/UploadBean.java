package com.syvotia.welfare.withdraw.data.bean;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.welfare.withdraw.WithDrawManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request bodies of the withdraw module (module 5). Like the other welfare requests,
 * the body is the HashMap's toString form.
 */
public class UploadBean {

    /**
     * Body of a withdraw apply request for the given withdraw item.
     */
    public static String create(Context context, int status, int withdrawId) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppSpec.getAppId());
        params.put("accountId", ConfigManager.getAccountId(context));
        params.put("moduleId", 5);
        params.put("moduleStrategyId", WithDrawManager.getModuleStrategyId());
        params.put("taskStrategyId", WithDrawManager.getTaskStrategyId());
        params.put("status", status);
        params.put("withdrawId", withdrawId);
        return params.toString();
    }

    /**
     * Body of the novice reward coin report.
     */
    public static String noviceReport(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppSpec.getAppId());
        params.put("accountId", ConfigManager.getAccountId(context));
        params.put("moduleId", 5);
        params.put("moduleStrategyId", WithDrawManager.getModuleStrategyId());
        params.put("taskStrategyId", WithDrawManager.getTaskStrategyId());
        return params.toString();
    }
}
