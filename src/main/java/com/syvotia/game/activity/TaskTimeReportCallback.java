/*
 * Handles the play-time report that GameTaskDialogActivity sends in STATE_TIME. A success with a
 * positive coin count opens GameDialogActivity with that count and the dialog's insert ad id.
 * Otherwise nothing is shown, and a failure is only logged. The log also shows the local coins
 * read with 5, the value STATE_TIME uses for its ad ids.
 */
package com.syvotia.game.activity;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.ReportCallBack;

import app.game.GameDataHelper;

public class TaskTimeReportCallback implements ReportCallBack {
    public final GameTaskDialogActivity activity;

    public TaskTimeReportCallback(GameTaskDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        BLog.e("GameTaskDialogActivity", "reportTaskTime onFail: mgs=" + msg);
    }

    @Override
    public void onSuccess(int coins) {
        BLog.d("GameTaskDialogActivity", "reportTaskTime onSuccess: coins=" + coins + "localCoins=" + GameDataHelper.getTaskCoins(5));
        if (coins > 0) GameDialogActivity.start(GameTaskDialogActivity.getActivity(activity), coins, GameTaskDialogActivity.getInsertAdId(activity));
    }
}
