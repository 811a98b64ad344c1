package com.syvotia.welfare.withdrawrecord.bean;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.WelfareUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the coin records page by page and hands each page to the view.
 */
public class CoinsRecordPresenter {
    public static final String TAG = "CoinsRecordPresenter";

    public Context context;
    public CoinsRecordContact.ViewCallback view;

    public CoinsRecordPresenter(Context context, CoinsRecordContact.ViewCallback view) {
        this.context = context;
        this.view = view;
    }

    public void queryCoinsRecord(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppSpec.getAppId());
        params.put("accountId", ConfigManager.getAccountId(context));
        params.put("page", page);
        params.put("pageSize", pageSize);
        ConfigManager.post(context, WelfareUrls.coinRecordsUrl, params.toString(), new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                CoinsRecordBean bean = data == null ? null : new Gson().fromJson(data.toString(), CoinsRecordBean.class);
                if (bean == null || bean.items == null || bean.items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.onRecordLoaded(bean);
                }
            }

            @Override
            public void onError(ApiException e) {
                WelfareLog.logErrorWithTagged(TAG, "queryCoinsRecord onError " + e.getMessage());
                view.showEmpty();
            }

            @Override
            public void onFail(int code, String errMsg) {
                WelfareLog.logErrorWithTagged(TAG, "queryCoinsRecord onFail " + errMsg);
                view.showEmpty();
            }
        });
    }
}
