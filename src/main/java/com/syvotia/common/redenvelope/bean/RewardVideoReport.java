package com.syvotia.common.redenvelope.bean;

import androidx.annotation.Keep;

import app.ads.wrapper.StrategyIds;

/**
 * Report of the coins of a watched reward video (time-trial red envelope).
 */
@Keep
public class RewardVideoReport extends StrategyIds {
    private int taskId;
    private int coin;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
