/*
 * Holds one discount card usage record: the charge_id, original cost, discount deduction, amount
 * paid and update time. Amounts stay Strings, so any arithmetic between them needs parsing first.
 */
package com.syvotia.evcharge.http.result;

/**
 * 功 能：折扣卡领取记录
 */
public class ResultSaleUserRecordBean extends ResultBaseBean {
//    charge_id	Long	密码id
//    cost_amount	String	原金额
//    discount_amount	String	折扣抵扣
//    pay_amount	String	实付金额
//    update_at	String	更新时间（使用时间）

    public long charge_id;
    public String cost_amount;
    public String discount_amount;
    public String pay_amount;
    public String update_at;

    public long getCharge_id() {
        return charge_id;
    }

    public String getCost_amount() {
        return cost_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    /**
     * pay_amount is stored as sent. This class does not check that it equals cost_amount minus
     * discount_amount.
     */
    public String getPay_amount() {
        return pay_amount;
    }

    public String getUpdate_at() {
        return update_at;
    }
    public void setCharge_id(int charge_id) {
        this.charge_id = charge_id;
    }

    public void setCost_amount(String cost_amount) {
        this.cost_amount = cost_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

}
