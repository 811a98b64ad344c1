/*
 * Preloads the hover box's insert ad when run. activity.insert_ad_id is read at run time, not when
 * the runnable is created.
 */
package com.syvotia.game.activity;

public class HoverBoxInsertRunnable implements Runnable{
    public final GameHoverBoxActivity activity;

    public HoverBoxInsertRunnable(GameHoverBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GameInsertAdActivity.loadAd(activity, activity.insert_ad_id);
    }
}
