/*
 * Handles the outcome of a config request. On success the JSON goes to
 * VideoFeedModuleInit.onMainInit, and its returned message decides whether success or failure is
 * reported. The fail and error paths report failure directly.
 */
package bricks.videofeed;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.videofeed.VideoFeedModuleInit;
import com.google.gson.JsonElement;
import com.dalrira.lib.xutils.log.LogUtils;

public class ConfigCallback implements ConfigManager.ResponseCallback {

    /**
     * The context is kept so that onSuccess can pass it to onMainInit.
     */
    public final Context context;

    public ConfigCallback(ConfigRequester requester, Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(JsonElement data) {
        LogUtils.debug(ConfigRequester.TAG, "onSuccess", new Object[0]);
        String message = new VideoFeedModuleInit().onMainInit(context, data, true);
        // A null or empty message from onMainInit counts as a successful init. Any other text is
        // reported as the failure reason.
        if (TextUtils.isEmpty(message)) {
            ConfigResultReporter.reportSuccess();
        } else {
            ConfigResultReporter.reportFailure(message);
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        LogUtils.debug(ConfigRequester.TAG, "onFail", new Object[0]);

        // Only the message reaches the reporter; errorCode is not passed on.
        ConfigResultReporter.reportFailure(message);
    }

    @Override
    public void onError(ApiException exception) {
        LogUtils.debug(ConfigRequester.TAG, "onError", new Object[0]);
        String message;
        // A null exception gets fixed text, so reportFailure still receives a message.
        if (exception == null) {
            message = "unknown. e is null";
        } else {
            message = exception.getMessage();
        }

        ConfigResultReporter.reportFailure(message);
    }
}
