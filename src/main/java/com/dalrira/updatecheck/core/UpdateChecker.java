package com.dalrira.updatecheck.core;

import com.dalrira.updatecheck.UpdateCheckController;
import com.dalrira.updatecheck.e.ShowTimingListener;

/**
 * Called by the main screen once it is up.
 */
public class UpdateChecker {

    /**
     * With a callback set, the app is asked (ShowTimingListener.onReadyToShow()) before an update popup
     * is shown.
     */
    public static void setCallback(ShowTimingListener callback) {
        UpdateCheckController.getInstance().setShowTimingListener(callback);
    }

    /**
     * The main screen is ready: popups may be shown from now on, and any update already known is
     * offered again.
     */
    public static void checkUpdate() {
        UpdateCheckController.getInstance().setReady();
    }
}
