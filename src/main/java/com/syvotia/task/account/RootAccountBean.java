package com.syvotia.task.account;

/**
 * Coin account of the user as the server sends it.
 */
public class RootAccountBean {
    /**
     * Coins per unit of money.
     */
    private int exRate;
    private int coinRemain;
    private int coinToday;

    public int getExRate() {
        return exRate;
    }

    public int getCoinRemain() {
        return coinRemain;
    }

    public int getCoinToday() {
        return coinToday;
    }
}
