/*
 * Handles the server reply to a game-count report. Errors and failures hand a message to the
 * optional ReportCallBack. A success goes to GameReporter.handleRewardResponse under scene
 * "taskN", which reads the awarded coins from the reply.
 */
package app.game.config;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.http.exception.ApiException;
import com.google.gson.JsonElement;

public final class NumReportCallback implements ConfigManager.ResponseCallback {
    public final ReportCallBack callback;

    public NumReportCallback(final ReportCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        BLog.d(GameReporter.LOG_TAG, "reportGameNum onError: e=" + e);
        if (callback != null) {
            // e.toString() carries the exception class name along with its message.
            callback.onFail(e.toString());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d(GameReporter.LOG_TAG, "reportGameNum onFail: errorCode" + errorCode + ",msg=" + msg);
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(GameReporter.LOG_TAG, "reportGameNum onSuccess: jsonElement=" + jsonElement);
        // Success reaches callback only when the reply grants a positive coin amount.
        GameReporter.handleRewardResponse(jsonElement, "taskN", callback);
    }

}
