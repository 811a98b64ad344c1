package com.syvotia.common.redenvelope.bean;

import androidx.annotation.Keep;

import app.ads.wrapper.StrategyIds;

/**
 * Report of the coins of an opened shake (random) red envelope.
 */
@Keep
public class ShakeRedEnvelopeReport extends StrategyIds {
    private int taskId;
    private int coin;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
