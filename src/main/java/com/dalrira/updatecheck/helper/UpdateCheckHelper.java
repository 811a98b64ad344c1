package com.dalrira.updatecheck.helper;

import android.content.Context;

import com.dalrira.updatecheck.UpdateCheckController;
import com.dalrira.updatecheck.report.ReportManager;
import com.dalrira.updatecheck.util.Logger;

/**
 * Set-up entry of the update check, called from the application.
 */
public class UpdateCheckHelper {

    public static void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    public static void setEventCallback(UpdateEventCallback callback) {
        ReportManager.getInstance().setEventCallback(callback);
    }

    /**
     * Registers the app and starts the first automatic check in the background.
     */
    public static void init(Context context, String appId, String appKey, String channelId, String userNo) {
        UpdateCheckController.getInstance().register(context, appKey, appId, channelId, userNo);
    }

    public static void setChannelId(String channelId) {
        UpdateCheckController.getInstance().setChannelId(channelId);
    }
}
