/*
 * Holds the details of one receivable charging card offer: coupon code, deduction amount, a status
 * code with its tip text, a date note, rule text, title and an int coupon type. Amounts and dates
 * stay Strings.
 */
package com.syvotia.evcharge.http.result;

/**
 * 功 能：领取充电卡用户信息
 */
public class ResultReceiverSaleCardBean extends ResultBaseBean {
    public String couponCode;// String 优惠码
    public String decuctAmount;// String 抵扣金额
    /**
     * An int code whose meaning reaches the user through the statusTips text; this class does not
     * map it.
     */
    public int status;//可领取的状态
    public String statusTips;//状态提示
    public String dateDesc;// String 使用时间说明
    public String rule;// String 优惠说明
    public String title;// String 标题
    public int type;// Int 优惠券类型
    public String getCouponCode() {
        return couponCode;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public String getDecuctAmount() {
        return decuctAmount;
    }

    public String getRule() {
        return rule;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads statusTips. The getter and setter are spelled status_tips while the field is
     * camelCase, so searching for one spelling misses the other.
     */
    public String getStatus_tips() {
        return statusTips;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public void setDecuctAmount(String decuctAmount) {
        this.decuctAmount = decuctAmount;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_tips(String status_tips) {
        this.statusTips= status_tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
