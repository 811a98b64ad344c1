/*
 * Describes one entry of the sign list: its coin reward, an incentive amount, the isSignDay int
 * and a progress value, which is the only field with a setter.
 */
package com.syvotia.welfare.sign.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class SignTasks implements Serializable {

    public int coin;

    public int incentiveCoin;

    public int isSignDay;

    public int progress;

    public int getCoin() {
        return coin;
    }

    public int getIncentiveCoin() {
        return incentiveCoin;
    }

    public int getIsSignDay() {
        return isSignDay;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
