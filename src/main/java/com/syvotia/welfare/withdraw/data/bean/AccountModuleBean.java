package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class AccountModuleBean implements Serializable {

    public int coinRemain;

    public int coinToday;

    public int coinTotal;

    public int exRate;

    public int moneyWithdraw;

    @Override
    public String toString() {
        return "AccountModuleBean{" +
                "coinRemain=" + coinRemain +
                ", coinToday=" + coinToday +
                ", coinTotal=" + coinTotal +
                ", exRate=" + exRate +
                ", moneyWithdraw=" + moneyWithdraw +
                '}';
    }
}
