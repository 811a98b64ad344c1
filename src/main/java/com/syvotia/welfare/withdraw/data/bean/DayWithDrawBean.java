package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class DayWithDrawBean implements Serializable {

    public int id;

    public int taskTypeId;

    public int isWithdraw;

    public int limits;

    public int progress;

    public float withdrawMoney;

    public int getId() {
        return id;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public int getIsWithdraw() {
        return isWithdraw;
    }

    public int getLimits() {
        return limits;
    }

    public int getProgress() {
        return progress;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
