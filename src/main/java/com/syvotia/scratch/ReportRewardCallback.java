/*
 * Handles the server's answer to a reward report sent by ReportRewardTask, reading context,
 * welfare, multiple and listener from that task. Failures and successes are forwarded by casting
 * the listener to NewResultShowDialog.ResultCallback, so any non-null listener must be of that
 * type. On success it also reloads the scratch config with no callback and, in ibk mode, hands the
 * earned coin to BKManagerSdk. These calls are not re-posted through the main executor.
 */
package com.syvotia.scratch;

import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.scratch.bean.UploadResponseBean;
import com.syvotia.scratch.ui.card.NewResultShowDialog;
import com.syvotia.wrapper.BKManagerSdk;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class ReportRewardCallback implements ConfigManager.ResponseCallback {

    public final ReportRewardTask task;

    public ReportRewardCallback(ReportRewardTask task) {
        this.task = task;
    }

    @Override
    public void onError(ApiException e) {
        ScratchLog.logWarning("RemoteDataSource", "report/scratch onError" + e.toString());
        // An exception is reported to the listener as a fixed text rather than the exception's
        // message.
        if (task.callback != null) {
            ((NewResultShowDialog.ResultCallback) task.callback).onReportFail("代码异常");
        }
    }

    @Override
    public void onFail(int code, String message) {
        ScratchLog.logWarning("RemoteDataSource", "reportReward onFail" + message);
        if (task.callback != null) {
            ((NewResultShowDialog.ResultCallback) task.callback).onReportFail(message);
        }
    }

    @Override
    public void onSuccess(JsonElement jRet) {
        ScratchLog.logChunked("RemoteDataSource", "reportReward onSuccess " + jRet);
        Gson gson = new Gson();
        UploadResponseBean result = gson.fromJson(jRet.toString(), UploadResponseBean.class);
        if (task.callback != null) {
            ((NewResultShowDialog.ResultCallback) task.callback).onReportSuccess(result);
        }
        // Reloading the config after a report refreshes server-side counts; the null callback
        // means nobody is told when it finishes.
        ScratchManager.loadConfig(task.context, (ScratchManager.ScratchCallback) null);
        // The reported amount is base coin times multiple, for example 50 × 2 = 100.
        int coin = task.welfare.coin * task.multiple;
        if (ScratchManager.isIbkMode()) {
            BKManagerSdk.setCoinReward(4, coin);
        }
    }
}
