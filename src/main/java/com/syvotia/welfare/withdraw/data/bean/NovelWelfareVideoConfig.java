package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class NovelWelfareVideoConfig implements Serializable {

    public int coin;

    public int money;

    public int limit;

    public int progress;

    public int getCoin() {
        return coin;
    }

    public int getMoney() {
        return money;
    }

    public int getLimit() {
        return limit;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "NovelWelfareVideoConfig{" +
                "coin=" + coin +
                ", money=" + money +
                ", limit=" + limit +
                ", progress=" + progress +
                '}';
    }
}
