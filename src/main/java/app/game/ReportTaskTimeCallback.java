/*
 * Handles the result of a type-5 time report made through GameManager.reportTaskTime; a failure is
 * only logged.
 */
package app.game;

import android.content.Context;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.activity.GameTaskDialogActivity;
import com.syvotia.game.config.response.ReportCallBack;

public final class ReportTaskTimeCallback implements ReportCallBack {

    public final Context context;
    public final long reportTime;

    public ReportTaskTimeCallback(Context context, long reportTime) {
        this.context = context;
        this.reportTime = reportTime;
    }

    @Override
    public void onFail(String mgs) {
        BLog.e(GameManager.tag, "reportTaskTime onFail: mgs=" + mgs);
    }

    @Override
    public void onSuccess(int coins) {
        // The configured coin value is only logged. The dialog uses the server's coins and a limit
        // that is 0 when no config or task is stored.
        int localCoins = GameDataHelper.getTaskCoins(5);
        int limit = GameDataHelper.getTaskLimit(5);
        BLog.d(GameManager.tag, "reportTaskTime onSuccess: coins=" + coins + "localCoins=" + localCoins);
        if (coins > 0) {
            // Opens only for a positive award; the reported time is narrowed from long to int for
            // the dialog.
            GameTaskDialogActivity.startWithTime(context, coins, limit, (int) reportTime);
        }
    }

}
