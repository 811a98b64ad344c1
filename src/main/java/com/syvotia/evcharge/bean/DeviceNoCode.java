/*
 * Serializable holder for a device number and two operator strings, each a public field with a
 * plain getter and setter; a new instance has all three null.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class DeviceNoCode implements Serializable {

    public String device_no;
    public String operate;
    public String operatorShort;

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getOperatorShort() {
        return operatorShort;
    }

    public void setOperatorShort(String operatorShort) {
        this.operatorShort = operatorShort;
    }
}
