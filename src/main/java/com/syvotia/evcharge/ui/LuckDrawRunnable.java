/*
 * Deferred step after a lottery draw. It acts only if the activity is resumed: it clears the
 * video-requested flag, shows the draw dialog for the item and adds a notice. Otherwise the item
 * is dropped.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.bean.LuckDrawBean;

public class LuckDrawRunnable implements Runnable {
    public final LuckDrawBean.LotteryItemsList item;
    public final LuckDrawCallback owner;

    public LuckDrawRunnable(LuckDrawCallback luckDrawCallback, LuckDrawBean.LotteryItemsList lotteryItemsList) {
        this.owner = luckDrawCallback;
        this.item = lotteryItemsList;
    }

    @Override
    public void run() {
        if (LuckDrawActivity.resumedOf(this.owner.activity)) {
            LuckDrawActivity.setVideoRequested(this.owner.activity, false);
            LuckDrawActivity.showLuckyDrawDialogFor(this.owner.activity, this.item);
            LuckDrawActivity.addDrawNotice(this.owner.activity, this.item);
        }
    }
}
