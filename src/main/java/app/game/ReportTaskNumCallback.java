/*
 * Handles the result of a type-6 task report made through GameManager.reportTaskNum; a failure is
 * only logged.
 */
package app.game;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.activity.GameTaskDialogActivity;
import com.syvotia.game.config.response.ReportCallBack;

public final class ReportTaskNumCallback implements ReportCallBack {

    public final Context context;
    public final String taskKey;

    public ReportTaskNumCallback(Context context, String taskKey) {
        this.context = context;
        this.taskKey = taskKey;
    }

    @Override
    public void onFail(String mgs) {
        BLog.e(GameManager.tag, "reportTaskNum onFail: mgs=" + mgs);
    }

    @Override
    public void onSuccess(int coins) {
        // The configured coin value is only logged. The dialog shows the server's count, and the
        // limit is 0 when no config or task is stored.
        int localCoins = GameDataHelper.getTaskCoins(6);
        int limit = GameDataHelper.getTaskLimit(6);
        BLog.d(GameManager.tag, "reportTaskNum onSuccess: coins=" + coins + "localCoins=" + localCoins);
        // The dialog opens only for a positive award, so zero or negative coins from the server
        // show nothing.
        if (coins > 0) {
            GameTaskDialogActivity.startWithNum(context, coins, limit, taskKey);
        }
    }

}
