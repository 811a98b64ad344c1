/*
 * Handles the server reply to a hover-box report and forwards it to an optional ReportCallBack.
 * Errors and failures pass a message string on. A success refreshes the coin balance from the
 * reply, then reports the amount fixed at construction both to the callback and to GameManager
 * under the scene "box".
 */
package app.game.config;

import app.game.GameManager;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.http.exception.ApiException;
import com.google.gson.JsonElement;

public final class BoxReportCallback implements ConfigManager.ResponseCallback {
    public final ReportCallBack callback;
    /**
     * Set by postHoverBox to the requested point count; success reports this value, not one read
     * from the reply.
     */
    public final int amount;

    public BoxReportCallback(final ReportCallBack callback, final int amount) {
        this.callback = callback;
        this.amount = amount;
    }

    @Override
    public void onError(ApiException e) {
        BLog.d(GameReporter.LOG_TAG, "reportGameBox onError: e=" + e);
        if (callback != null) {
            callback.onFail(e.toString());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d(GameReporter.LOG_TAG, "reportGameBox onFail: errorCode,msg=" + msg);
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {

        BLog.d(GameReporter.LOG_TAG, "reportGameBox onSuccess: jsonElement=" + jsonElement);
        GameReporter.updateCoinRemain(jsonElement);
        if (callback != null) {
            callback.onSuccess(amount);
        }
        GameManager.reportCoinsByScene("box", amount);
    }
}
