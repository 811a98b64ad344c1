/*
 * Calls the hover box activity's requestRewardAd when run, so the reward video request can be
 * posted as a task.
 */
package com.syvotia.game.activity;

public class HoverBoxTaskRunnable implements Runnable{
    public final GameHoverBoxActivity activity;

    public HoverBoxTaskRunnable(GameHoverBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestRewardAd();
    }
}
