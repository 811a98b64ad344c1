/*
 * Handles the configured-task report sent in STATE_TASK. A positive coin count opens
 * GameDialogActivity with the dialog's insert ad id, while zero or fewer coins, or a failure, show
 * nothing.
 */
package com.syvotia.game.activity;

import com.syvotia.game.config.response.ReportCallBack;

public class TaskReportCallback implements ReportCallBack {
    public final GameTaskDialogActivity activity;

    public TaskReportCallback(GameTaskDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int coins) {
        if (coins > 0) GameDialogActivity.start(GameTaskDialogActivity.getActivity(activity), coins, GameTaskDialogActivity.getInsertAdId(activity));
    }

    @Override
    public void onFail(String msg) {
    }
}
