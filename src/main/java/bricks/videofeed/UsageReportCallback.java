package bricks.videofeed;

import com.dalrira.lib.xutils.log.LogUtils;
import com.google.gson.JsonElement;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;

/**
 * Logs the answer to a watching-time report.
 */
public class UsageReportCallback implements ConfigManager.ResponseCallback {
    @Override
    public void onSuccess(JsonElement data) {
        LogUtils.debug(UsageReporter.TAG, "report usage success: " + data);
    }

    @Override
    public void onFail(int errorCode, String message) {
        LogUtils.error(UsageReporter.TAG, "report usage failed: " + errorCode + ", " + message);
    }

    @Override
    public void onError(ApiException exception) {
        LogUtils.error(UsageReporter.TAG, "report usage error: " + (exception == null ? null : exception.getMessage()));
    }
}
