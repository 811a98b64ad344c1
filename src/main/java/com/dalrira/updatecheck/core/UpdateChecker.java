package com.dalrira.updatecheck.core;

import com.dalrira.updatecheck.UpdateCheckController;
import com.dalrira.updatecheck.e.a_2;

/**
 * Called by the main screen once it is up.
 */
public class UpdateChecker {

    /**
     * With a callback set, the app is asked (a_2.a()) before an update popup is shown.
     */
    public static void setCallback(a_2 callback) {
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
