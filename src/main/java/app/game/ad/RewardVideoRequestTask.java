/*
 * Runnable that performs one rewarded-video load. It reports a page view, configures the ad space,
 * loads it with a listener from the manager's createAdListener, and then reports the request under
 * the manager's adPosition.
 */
package app.game.ad;

import android.app.Activity;
import android.view.View;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;

import ad.report.AdEventReporter;

class RewardVideoRequestTask implements Runnable {
    private final RewardVideoAd manager;
    private final String adId;
    private final Activity activity;
    private final boolean autoShow;
    private final View view;
    private final AdActions.AdCallback callback;

    RewardVideoRequestTask(RewardVideoAd manager, String id, Activity act, boolean show, View v, AdActions.AdCallback cb) {
        this.manager = manager;
        this.adId = id;
        this.activity = act;
        this.autoShow = show;
        this.view = v;
        this.callback = cb;
    }

    @Override
    public void run() {
        // The orientation, reward name, amount and user id set below are the same for every
        // request; callers cannot change them.
        ReaperAdSDK.getLoadManager().reportPV(adId);
        ReaperRewardedVideoAdSpace adSpace = new ReaperRewardedVideoAdSpace(adId);
        // 设置激励视频横竖屏、奖励名称、奖励数量等参数
        adSpace.setOrientation(1).setRewardName("金币")//设置奖励名称
                .setRewardAmount(3)//设置奖励数量
                .setUserID("user123");//用户id
        // The view and callback pass through to the listener, which hides the view and notifies
        // the callback.
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(adSpace, manager.createAdListener(adId, activity, autoShow, view, callback));
        AdEventReporter.reportAdReq(activity, adId, manager.adPosition);
    }
}
