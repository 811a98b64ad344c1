package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class ConditionBean implements Serializable {

    public String condition;

    public String conditionState;

    public String limits;

    public int isFinish;

    @Override
    public String toString() {
        return "ConditionBean{" +
                "condition=" + condition +
                ", conditionState=" + conditionState +
                ", limits=" + limits +
                ", isFinish=" + isFinish +
                '}';
    }
}
