package com.dalrira.updatecheck.e;

import com.dalrira.updatecheck.UpdateCheckController;

/**
 * Static entry points the app calls once it is running.
 */
public class c_2 {

    /**
     * Shows the pending update now; the answer to a_2.a().
     */
    public static void f() {
        UpdateCheckController.getInstance().showUpdateByApp();
    }

    /**
     * The logged-in user's number, sent with checks and reports.
     */
    public static void b(String userNo) {
        UpdateCheckController.getInstance().setUserId(userNo);
    }
}
