/*
 * Handles the hover box's rewarded video. A success reports the box reward, and that report's
 * success sets the activity's adLoading. On close, a set adLoading queues MSG_TIMER so
 * HoverBoxHandler shows the reward coins and refreshes the total; otherwise the activity finishes.
 */
package com.syvotia.game.activity;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.GameTask;

import app.game.GameManager;
import app.game.ad.AdActions.AdCallback;

public class HoverBoxAdListener implements AdCallback {
    public final GameHoverBoxActivity activity;

    public HoverBoxAdListener(GameHoverBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        BLog.d("HoverBoxActivity", "requestVoidAd: ,onSuccess");
        // The reward task is fetched with the value 10. If there is no such task, nothing is
        // reported and adLoading keeps its value.
        GameTask task = GameManager.getGameTask(10);
        if (task != null) {
            GameManager.reportGameBox(activity.mAppliationContext, task.getTaskId(), task.getCoin(), true, new HoverBoxReportCallback(this));
        }
    }

    @Override
    public void onClose() {
        BLog.d("HoverBoxActivity", "requestVoidAd: ,onClose isSuccess=" + activity.adLoading);
        if (activity.adLoading) {
            activity.handler.sendEmptyMessage(GameHoverBoxActivity.MSG_TIMER);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFail(String msg) {
        BLog.d("HoverBoxActivity", "requestVoidAd: ,onFail msg=" + msg);
        // Marks the video as done, so HoverBoxAutoCloseTimer ends its wait on the next tick.
        activity.videoWatched = true;
    }
}
