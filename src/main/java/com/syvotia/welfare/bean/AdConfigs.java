/*
 * Serializable holder for one server ad setting: a module position key, the numeric ad position id
 * paired with it, and a rate. WelfareManager.initTaskRootBean reads these from the parsed task
 * data. It matches modulePosId to decide which placement field receives advPositionId.
 */
package com.syvotia.welfare.bean;

import java.io.Serializable;

/**
 * ClassName: AdConfigs
 */
public class AdConfigs implements Serializable {

    /**
     * modulePosId
     */
    public String modulePosId;

    /**
     * advPositionId
     */
    public int advPositionId;

    /**
     * rate
     */
    public int rate;

    public int getAdvPositionId() {
        return advPositionId;
    }

    public String getModulePosId() {
        return modulePosId;
    }

    public int getRate() {
        return rate;
    }

    public void setAdvPositionId(int advPositionId) {
        this.advPositionId = advPositionId;
    }

    public void setModulePosId(String modulePosId) {
        this.modulePosId = modulePosId;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * WelfareManager logs each entry with this text while it parses the ad configs.
     */
    @Override
    public String toString() {
        return "AdConfigs{" +
                "modulePosId= " + modulePosId +
                ", advPositionId= " + advPositionId +
                ", rate= " + rate +
                '}';
    }
}
