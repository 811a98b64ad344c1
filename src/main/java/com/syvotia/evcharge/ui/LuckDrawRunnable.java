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
        if (LuckDrawActivity.isResumedOf(this.owner.activity)) {
            LuckDrawActivity.setVideoRequested(this.owner.activity, false);
            LuckDrawActivity.showLuckyDraw(this.owner.activity, this.item);
            LuckDrawActivity.appendNotice(this.owner.activity, this.item);
        }
    }
}
