package com.syvotia.scratch.bean;

import java.io.Serializable;

/**
 * Coin balance of the user and the exchange rate of coins to money.
 */
public class CoinBean implements Serializable {
    public int coinRemain;
    public int exRate;

    public int getTotalRemainCoin() {
        return coinRemain;
    }

    public void setCoinRemain(int coinRemain) {
        this.coinRemain = coinRemain;
    }

    public int getExRate() {
        return exRate;
    }

    public void setExRate(int exRate) {
        this.exRate = exRate;
    }
}
