/*
 * Handles the server reply to a receive report. Errors and failures forward a message to the
 * optional ReportCallBack. A success refreshes the coin balance from the reply, then reports the
 * amount fixed at construction to the callback and to GameManager under scene "receive".
 */
package app.game.config;

import app.game.GameManager;

import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.http.exception.ApiException;
import com.google.gson.JsonElement;

public final class ReceiveReportCallback implements ConfigManager.ResponseCallback {
    public final ReportCallBack callback;
    /**
     * Set by postGameReceive to the requested point count, so success reports that value whatever
     * the reply contains.
     */
    public final int amount;

    public ReceiveReportCallback(final ReportCallBack callback, final int amount) {
        this.callback = callback;
        this.amount = amount;
    }

    @Override
    public void onError(ApiException e) {
        BLog.d(GameReporter.LOG_TAG, " reportGameReceive onError: e=" + e);
        if (callback != null) {
            callback.onFail(e.toString());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        BLog.d(GameReporter.LOG_TAG, " reportGameReceive onFail: errorCode" + errorCode + ",msg=" + msg);
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onSuccess(JsonElement jsonElement) {
        BLog.d(GameReporter.LOG_TAG, " reportGameReceive onSuccess: jsonElement=" + jsonElement);
        GameReporter.updateCoinRemain(jsonElement);
        if (callback != null) {
            callback.onSuccess(amount);
        }
        GameManager.reportCoinsByScene("receive", amount);
    }

}
