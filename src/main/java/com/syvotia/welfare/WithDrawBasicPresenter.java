/*
 * Drives a withdrawal view. Each of its three listener callbacks queues a task on the disk I/O
 * executor, and that task fetches a config or posts a request through ConfigManager and passes the
 * parsed result to the view listener. onStart loads the module 5 config and stores it in
 * WithDrawManager, then reads the status and daily-withdrawal beans back from there, so the view
 * gets them only after that store. onStatusLoaded posts a withdrawal application, and onEnd loads
 * module 1 account data into view.updateCoin. In onStart and onEnd, errors and failures are only
 * logged and the view is not updated.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.task.util.AppExecutors;
import com.syvotia.welfare.withdraw.WithDrawManager;
import com.syvotia.welfare.withdraw.data.bean.AccountModuleBean;
import com.syvotia.welfare.withdraw.data.bean.UploadBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawStatusBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class WithDrawBasicPresenter implements WithDrawDataCallbacks.WithDrawStatusListener {
    public static String TAG = "WithDrawBasicPresenter";

    /**
     * Read once from WelfareUrls when the class loads.
     */
    public final static String APPLY_URL = WelfareUrls.withdrawApplyReportUrl;
    public WithDrawDataCallbacks.WithDrawDataListener view;
    public Context context;

    public WithDrawBasicPresenter(Context context,WithDrawDataCallbacks.WithDrawDataListener withDrawAction) {
        this.context = context;
        this.view = withDrawAction;
    }

    @Override
    public void onStart() {
        WelfareLog.logWarnWithTag(TAG, "queryWithDrawStatus ");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ConfigManager.getModuleConfig(context, 5, new ConfigManager.ResponseCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        WelfareLog.logInfoWithTag(TAG, "onSuccess " + data.toString());
                        WithDrawManager.setWithDrawModuleDataBean(data);
                        view.updateWithDrawStatus(WithDrawManager.getWithDrawStatusBean());
                        view.updateDayWithDraw(WithDrawManager.getDayWithDrawBean());
                    }

                    @Override
                    public void onError(ApiException e) {
                        WelfareLog.logWarnWithTag(TAG, "onError " + e.toString());
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        WelfareLog.logWarnWithTag(TAG, "onFail " + errMsg);
                    }
                });
            }

        };
        AppExecutors.diskIO().execute(runnable);
    }

    @Override
    public void onStatusLoaded(final int status,final WithDrawStatusBean bean) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The bean's withdrawId is read inside the queued task, so a null bean throws on
                // the executor thread before any request is sent.
                String dataString = UploadBean.create(context, status, bean.withdrawId);
                ConfigManager.post(context, APPLY_URL, dataString, new ConfigManager.ResponseCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        WelfareLog.logWarnWithTag(TAG, "applyMoney onSuccess " + data);
                        Gson gson = new Gson();
                        WithDrawBean result = gson.fromJson(data.toString(), WithDrawBean.class);
                        // code is derived from the reply: an empty error title gives 0 and any
                        // text gives -1. For example, a reply that carries an errorTitle yields
                        // code -1 even though the request itself succeeded.
                        result.code = TextUtils.isEmpty(result.getErrorTitle()) ? 0 : -1;
                        view.updateApplyMoney(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        WelfareLog.logWarnWithTag(TAG, "applyMoney onFail " + e.toString());
                        WithDrawBean result = new WithDrawBean();
                        // Network errors give code -2 and a fixed message, while server failures
                        // pass the server's own code and message through unchanged.
                        result.code = -2;
                        result.msg = "提现失败，请稍后再试";
                        view.updateApplyMoney(result);
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        WelfareLog.logWarnWithTag(TAG, "applyMoney onFail " + errMsg);
                        WithDrawBean result = new WithDrawBean();
                        result.setCode(code);
                        result.setMsg(errMsg);
                        view.updateApplyMoney(result);
                    }
                });
            }
        };
        AppExecutors.diskIO().execute(runnable);
    }

    @Override
    public void onEnd() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AccountModuleBean accountBean = new AccountModuleBean();
                ConfigManager.getModuleConfig(context, 1, new ConfigManager.ResponseCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        WelfareLog.logWarnWithTag(TAG, "loadMyCoin onSuccess: " + data);
                        Gson gson = new Gson();
                        // Gson parses the JsonElement directly, without first turning it into a
                        // string.
                        AccountModuleBean responseBean = gson.fromJson(data, AccountModuleBean.class);
                        WelfareLog.logWarnWithTag(TAG, "responseBean " + responseBean.toString());
                        view.updateCoin(responseBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        WelfareLog.logWarnWithTag(TAG, "loadMyCoin onError: ");
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        WelfareLog.logWarnWithTag(TAG, "loadMyCoin onFail: " + errMsg);
                    }
                });

            }
        };
        AppExecutors.diskIO().execute(runnable);
    }
}
