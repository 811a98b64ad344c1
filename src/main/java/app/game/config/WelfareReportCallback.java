/*
 * Handles the server reply to a welfare-task progress report and passes the task's updated state
 * to an optional ReportTaskCallBack. The taskId and progress sent with the request are kept only
 * for logging. On success the reply is parsed into a welfare bean, and its own progress and status
 * go to the callback; errors and failures pass a message instead.
 */
package app.game.config;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.GameWelfareResponseBean;
import com.syvotia.game.config.response.ReportTaskCallBack;
import com.syvotia.http.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public final class WelfareReportCallback implements ConfigManager.ResponseCallback {
    public final int taskId;
    public final int progress;
    public final ReportTaskCallBack callback;

    public WelfareReportCallback(final int taskId, final int progress, final ReportTaskCallBack callback) {
        this.taskId = taskId;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        BLog.d(GameReporter.LOG_TAG, " reportGameWelfare onError: e=" + e);
        if (callback != null) {
            callback.onFail(e.toString());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d(GameReporter.LOG_TAG, " reportGameWelfare onFail: errorCode" + errorCode + ",msg=" + msg);
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(GameReporter.LOG_TAG, " reportGameWelfare onSuccess: "
                + "taskId=" + taskId
                + ",progress=" + progress
                + ",jsonElement=" + jsonElement);
        GameWelfareResponseBean bean = new Gson().fromJson(jsonElement, GameWelfareResponseBean.class);
        // Gson yields null for a JSON null reply, and that case is treated as a failure rather
        // than as a success with no data.
        if (null == bean) {
            if (callback != null) {
                callback.onFail("bean is null");
            }
            BLog.d(GameReporter.LOG_TAG, "reportGameWelfare onSuccess: return,bean is null");
            return;
        }
        int taskStatus = bean.getStatus();
        // This local progress shadows the field, so the callback gets the server's value, not the
        // one that was sent.
        int progress = bean.getProgress();
        if (callback != null) {
            callback.onSuccess(progress, taskStatus);
        }
    }

}
