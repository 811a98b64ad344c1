/*
 * Carries one row of an e-card statement: the balance, the amount and type of the operation, its
 * text description, a record id and the trade time. Amounts and times stay Strings and are never
 * parsed here. The type is an int code, and its text form arrives separately in fee_type_msg.
 */
package com.syvotia.evcharge.http.result;

/**
 * Description:  e卡明细bean
 */
public class ResultElectcardDetailBean extends ResultBaseBean {

    // 余额
    public String balance;

    // 操作费用
    public String fee_amount;

    // 操作类型
    public int fee_type;

    // 操作描述
    public String fee_type_msg;

    // 唯一代表id
    public int record_id;

    // 交易时间
    public String trade_time;

    public String getBalance() {
        return balance;
    }

    public String getFee_amount() {
        return fee_amount;
    }

    /**
     * Returns the raw code. No mapping to text happens in this class, which keeps that text in
     * fee_type_msg instead.
     */
    public int getFee_type() {
        return fee_type;
    }

    public String getFee_type_msg() {
        return fee_type_msg;
    }

    public int getRecord_id() {
        return record_id;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFee_amount(String fee_amount) {
        this.fee_amount = fee_amount;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public void setFee_type_msg(String fee_type_msg) {
        this.fee_type_msg = fee_type_msg;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }
}
