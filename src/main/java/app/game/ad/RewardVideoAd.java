/*
 * Loads and shows rewarded video ads and runs a short countdown on a container view. requestAd
 * checks its input, then passes the load to a background task that holds this instance.
 * showVideoAd plays the ad through the shared rewardCallBack, and startCountDown drives the timer
 * kept in countDownTimer.
 */
package app.game.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.game.R;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;

public class RewardVideoAd {
    public static final String TAG = "GameAdVideo";

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_BOX = 2;
    public CountDownTimer countDownTimer;
    public boolean busy;
    public String adPosition = "videoAd";
    /**
     * Read by showVideoAd to tell whether an ad is ready; this class never assigns it itself.
     */
    public RewardeVideoCallBack rewardCallBack;

    /**
     * Returns without invoking callback when adCodeId is null or empty or the SDK is not
     * initialised, so callers get no signal in those cases.
     */
    public void requestAd(final Activity context, final String adCodeId, final boolean autoShowOnLoaded, final View container, final AdActions.AdCallback callback) {
        BLog.d(TAG, "requestAd adId=" + adCodeId);
        if (TextUtils.isEmpty(adCodeId)) {
            BLog.e(TAG, "requestAd return, adId is empty");
            return;
        }
        if (!ReaperAdSDK.isInited()) {
            BLog.e(TAG, "requestAd: ReaperAdSDK is not init");
            return;
        }
        ThreadPoolUtils.execute(10, new RewardVideoRequestTask(this, adCodeId, context, autoShowOnLoaded, container, callback));

    }


    public boolean showVideoAd(Activity activity) {
        // Without a held, fully loaded ad, the user gets a toast and false comes back instead of a
        // play attempt.
        if (rewardCallBack != null && rewardCallBack.isRewardedVideoAdLoaded()) {
            rewardCallBack.showRewardedVideoAd(activity);
            return true;
        } else {
            Toast.makeText(activity, activity.getString(R.string.game_box_watch_video_later),
                    Toast.LENGTH_LONG).show();
            BLog.i(TAG, "showVideoAd mTtRewardVideoAd IS NULL");
            return false;
        }
    }

    RewardedVideoAdListener createAdListener(final String adId, final Activity activity, final boolean autoShowOnLoaded, final View container, final AdActions.AdCallback callback) {
        return new RewardVideoListener(this, activity, adId, callback, container, autoShowOnLoaded);
    }

    void startCountDown(final View container) {
        container.setVisibility(View.VISIBLE);
        busy = false;
        // Cancelling first keeps a single timer acting on the container.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        // This touches a view, so run it on the UI thread; 5000 ms in 1000 ms steps ticks about
        // once a second for five seconds.
        countDownTimer = new RewardCountdownTimer(this, 5000, 1000, container);
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

}
