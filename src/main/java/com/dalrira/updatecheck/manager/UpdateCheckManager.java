package com.dalrira.updatecheck.manager;

import com.dalrira.updatecheck.UpdateCheckController;

/**
 * The user's "check for updates" entry in the settings.
 */
public class UpdateCheckManager {

    /**
     * Opens the update screen without info, so that it runs a user check itself and shows the
     * result.
     */
    public static void checkUpdate() {
        UpdateCheckController.getInstance().launchUpdateActivity(null);
    }
}
