/*
 * Serializable data holder for one charge payment: charge type, three time values kept as strings,
 * an agreed amount and an amount, charge and device identifiers, operator strings, port, a list of
 * pay type strings and a list of PayConfigBean options. All fields are public and each has a plain
 * getter and setter, so the bean can be filled either way.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeMoneySalseBean implements Serializable {
    /**
     * A fresh bean starts with chargeType "0" rather than null.
     */
    public String chargeType = "0";
    /**
     * The three time values stay strings; nothing here parses them or checks that min is at most
     * max.
     */
    public String chargeTimeMin,chargeTimeMax,chargeTimeNormal;
    public double chargeAmountAgreement;//协议金额
    /**
     * chargeAmount is an int, unlike the double agreement amount, so it can hold no fractional
     * part.
     */
    public int chargeAmount;
    public String chargeID;
    public int cantuikuan;
    public String token;
    public String operatorShort;
    public String operatorcode;
    public int equipment_type;
    public int device_id;
    public int discount_by_3rd;
    public int port;

    /**
     * pay_config has no initializer and is null until set, unlike payType, which starts as an
     * empty list.
     */
    public List<PayConfigBean> pay_config;


    public int getCantuikuan() {
        return cantuikuan;
    }

    public int getChargeAmount() {
        return chargeAmount;
    }

    public double getChargeAmountAgreement() {
        return chargeAmountAgreement;
    }

    public String getChargeID() {
        return chargeID;
    }

    public String getChargeTimeMax() {
        return chargeTimeMax;
    }

    public String getChargeTimeMin() {
        return chargeTimeMin;
    }

    public String getChargeTimeNormal() {
        return chargeTimeNormal;
    }

    public String getChargeType() {
        return chargeType;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getDiscount_by_3rd() {
        return discount_by_3rd;
    }

    public int getEquipment_type() {
        return equipment_type;
    }

    public String getOperatorShort() {
        return operatorShort;
    }

    public String getOperatorcode() {
        return operatorcode;
    }

    /**
     * Returns the live list field, not a copy, so a caller that adds to it changes this bean.
     */
    public List<String> getPayType() {
        return payType;
    }

    public List<PayConfigBean> getPay_config() {
        return pay_config;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public void setCantuikuan(int cantuikuan) {
        this.cantuikuan = cantuikuan;
    }

    public void setChargeAmount(int chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeAmountAgreement(double chargeAmountAgreement) {
        this.chargeAmountAgreement = chargeAmountAgreement;
    }

    public void setChargeID(String chargeID) {
        this.chargeID = chargeID;
    }

    public void setChargeTimeMax(String chargeTimeMax) {
        this.chargeTimeMax = chargeTimeMax;
    }

    public void setChargeTimeMin(String chargeTimeMin) {
        this.chargeTimeMin = chargeTimeMin;
    }

    public void setChargeTimeNormal(String chargeTimeNormal) {
        this.chargeTimeNormal = chargeTimeNormal;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setDiscount_by_3rd(int discount_by_3rd) {
        this.discount_by_3rd = discount_by_3rd;
    }

    public void setEquipment_type(int equipment_type) {
        this.equipment_type = equipment_type;
    }

    public void setOperatorShort(String operatorShort) {
        this.operatorShort = operatorShort;
    }

    public void setOperatorcode(String operatorcode) {
        this.operatorcode = operatorcode;
    }

    /**
     * Replaces the default empty list outright; passing null makes getPayType return null.
     */
    public void setPayType(List<String> payType) {
        this.payType = payType;
    }

    public void setPay_config(List<PayConfigBean> pay_config) {
        this.pay_config = pay_config;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Starts as an empty ArrayList, so getPayType never returns null unless setPayType stores
     * null.
     */
    public List<String> payType=new ArrayList<>();
}
