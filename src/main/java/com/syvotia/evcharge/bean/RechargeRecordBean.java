/*
 * Holds one charging record as a serializable value: a long id, device identifiers, begin and end
 * times, site, port, amount, date, patterns and order state, all kept as strings, plus two int
 * fields. Every field can be read and written either directly, since the fields are public, or
 * through matching getters and setters that add no validation or conversion. Because it implements
 * Serializable, a whole record can be put into a Bundle or an Intent extra.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class RechargeRecordBean implements Serializable {

    /**
     * The fields are public, so callers may skip the accessors; both routes read and write the
     * same storage.
     */
    public long charge_id;
    public String device_uniq_no;
    public String device_id;
    /**
     * Times, amount and date stay as raw strings; nothing here parses or checks their format, so
     * an empty or malformed value passes through unchanged.
     */
    public String begin_time;
    public String end_time;
    public String chargingTime;
    public String chargingSites;
    public String port;
    public String consumptionAmount;
    public String chargeDate;
    public String consumptionPatterns;
    public String orderState;
    /**
     * chargeTime and state are ints that default to 0 when never set, while chargingTime and
     * orderState are separate strings that default to null; nothing keeps the paired values in
     * sync.
     */
    public int chargeTime;
    public int state;

    public long getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public String getDevice_uniq_no() {
        return device_uniq_no;
    }

    public void setDevice_uniq_no(String device_uniq_no) {
        this.device_uniq_no = device_uniq_no;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getChargingSites() {
        return chargingSites;
    }

    public void setChargingSites(String chargingSites) {
        this.chargingSites = chargingSites;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getConsumptionAmount() {
        return consumptionAmount;
    }

    public void setConsumptionAmount(String consumptionAmount) {
        this.consumptionAmount = consumptionAmount;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getConsumptionPatterns() {
        return consumptionPatterns;
    }

    public void setConsumptionPatterns(String consumptionPatterns) {
        this.consumptionPatterns = consumptionPatterns;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(int chargeTime) {
        this.chargeTime = chargeTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(String chargingTime) {
        this.chargingTime = chargingTime;
    }
}
