package com.syvotia.welfare.invite.bean;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the body of the invite code report (HashMap toString form, like the other welfare
 * requests).
 */
public class ReportBean {

    public static String create(Context context, int isDouble) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppSpec.getAppId());
        params.put("accountId", ConfigManager.getAccountId(context));
        params.put("channel", AppSpec.getAppChannel());
        params.put("isDouble", isDouble);
        return params.toString();
    }
}
