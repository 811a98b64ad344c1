package com.dalrira.updatecheck.e;

import com.dalrira.updatecheck.UpdateCheckController;

/**
 * Static entry points the app calls once it is running.
 */
public class UpdateCheck {

    /**
     * Shows the pending update now; the answer to ShowTimingListener.onReadyToShow().
     */
    public static void showUpdate() {
        UpdateCheckController.getInstance().showUpdateByApp();
    }

    /**
     * The logged-in user's number, sent with checks and reports.
     */
    public static void setUserId(String userNo) {
        UpdateCheckController.getInstance().setUserId(userNo);
    }
}
