/*
 * Holds one discount card a user can use: id, number of discounts, total value and its text,
 * expiry flag, introduction, package name and price, remaining and used counts, and validity text.
 * Counts and flags are ints, money values are Strings, and each field has a getter and setter. The
 * class keeps no link between discount_times, use_times and remaining_times; each is stored as
 * sent.
 */
package com.syvotia.evcharge.http.result;

/**
 * 功 能：用户可用折扣卡信息
 */
public class ResultUserDiscountBean extends ResultBaseBean {

    public int coupon_id;// 卡Id
    public int discount_times;// 折扣次数
    public String discount_total_amount;// 折扣总价值
    public String discount_total_value;// 折扣总价值描述
    public int expired;// 是否失效
    public String introduction;// 卡简介
    public String package_name;//套餐名称
    public String purchase_price;// 套餐价格
    public int remaining_times;// 剩余次数
    public String term_of_validity;// 有效期
    public int use_times;// 已使用次数

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getDiscount_times() {
        return discount_times;
    }

    /**
     * Per the field comments, discount_total_amount holds the value and discount_total_value the
     * text describing it. Both are Strings.
     */
    public String getDiscount_total_amount() {
        return discount_total_amount;
    }

    public String getDiscount_total_value() {
        return discount_total_value;
    }

    /**
     * Returns the raw int rather than a boolean. An unset field reads as 0.
     */
    public int getExpired() {
        return expired;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPackage_name() {
        return package_name;
    }

    /**
     * purchase_price stays a String, so it is kept as sent and must be parsed before any sum.
     */
    public String getPurchase_price() {
        return purchase_price;
    }

    public int getRemaining_times() {
        return remaining_times;
    }

    public String getTerm_of_validity() {
        return term_of_validity;
    }

    public int getUse_times() {
        return use_times;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setDiscount_times(int discount_times) {
        this.discount_times = discount_times;
    }

    public void setDiscount_total_amount(String discount_total_amount) {
        this.discount_total_amount = discount_total_amount;
    }

    public void setDiscount_total_value(String discount_total_value) {
        this.discount_total_value = discount_total_value;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public void setRemaining_times(int remaining_times) {
        this.remaining_times = remaining_times;
    }

    public void setTerm_of_validity(String term_of_validity) {
        this.term_of_validity = term_of_validity;
    }

    public void setUse_times(int use_times) {
        this.use_times = use_times;
    }

}
