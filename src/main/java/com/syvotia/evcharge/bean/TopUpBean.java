/*
 * Carries one top-up option as a serializable value: two int fields and two string amounts,
 * exposed both as public fields and through plain getters and setters. The amounts stay strings,
 * so callers must parse them before doing any arithmetic.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class TopUpBean implements Serializable {

    public int show_cfg;
    public String sendMoney;
    /**
     * Both int fields read as 0 when the source never sets them.
     */
    public int staragegyID;
    public String topUPAmount;

    public int getShow_cfg() {
        return show_cfg;
    }

    public void setShow_cfg(int show_cfg) {
        this.show_cfg = show_cfg;
    }

    public String getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(String sendMoney) {
        this.sendMoney = sendMoney;
    }

    public int getStaragegyID() {
        return staragegyID;
    }

    public void setStaragegyID(int staragegyID) {
        this.staragegyID = staragegyID;
    }

    public String getTopUPAmount() {
        return topUPAmount;
    }

    public void setTopUPAmount(String topUPAmount) {
        this.topUPAmount = topUPAmount;
    }
}
