/*
 * Holds the result of a sign report as three ints read through getters. exRate is the only one
 * with a setter, so callers can overwrite it after parsing.
 */
package com.syvotia.welfare.sign.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class SignResult implements Serializable {

    public int coinRemain;

    public int coinToday;

    public int exRate;

    public int getCoinRemain() {
        return coinRemain;
    }

    public int getCoinToday() {
        return coinToday;
    }

    public int getExRate() {
        return exRate;
    }

    public void setExRate(int exRate) {
        this.exRate = exRate;
    }
}
