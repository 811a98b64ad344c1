/*
 * Handles the server reply to a play-duration report. Errors and failures pass a message to the
 * optional ReportCallBack. A success goes through GameReporter.handleRewardResponse under scene
 * "taskT", so the coin amount comes from the reply.
 */
package app.game.config;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.http.exception.ApiException;
import com.google.gson.JsonElement;

public final class TimesReportCallback implements ConfigManager.ResponseCallback {
    public final ReportCallBack callback;

    public TimesReportCallback(final ReportCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        BLog.d(GameReporter.LOG_TAG, "reportGameTimes onError: e=" + e);
        // e.toString() carries the exception class name along with its message.
        if (callback != null) {
            callback.onFail(e.toString());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d(GameReporter.LOG_TAG, "reportGameTimes onFail: errorCode,msg=" + msg);
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(GameReporter.LOG_TAG, "reportGameTimes onSuccess: jsonElement=" + jsonElement);
        // If the reply grants no positive coin amount, callback hears nothing.
        GameReporter.handleRewardResponse(jsonElement, "taskT", callback);
    }

}
