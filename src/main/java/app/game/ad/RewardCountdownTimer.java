/*
 * Countdown that hides a given view when it finishes. It ends early on any tick where the busy
 * flag of the owning RewardVideoAd is set.
 */
package app.game.ad;

import android.os.CountDownTimer;
import android.view.View;

import com.syvotia.common.utils.BLog;

class RewardCountdownTimer extends CountDownTimer {
    private static final String TAG = "GameAdVideo";

    private final View view;
    private final RewardVideoAd manager;

    RewardCountdownTimer(RewardVideoAd manager, long millisInFuture, long countDownInterval, View v) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.view = v;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (manager.busy) {
            // Cancels the manager's stored timer and runs onFinish by hand, since a cancelled
            // CountDownTimer does not call onFinish itself.
            manager.countDownTimer.cancel();
            manager.countDownTimer.onFinish();
        }
    }

    @Override
    public void onFinish() {
        BLog.w(TAG, "onFinish " + manager.busy);
        view.setVisibility(View.GONE);
    }
}
