/*
 * Holds the result of a payment: card number, charge_id, direct and given balances, completion and
 * pay times, operator code and short name, pay state and type, and preferential and total amounts.
 * Unlike the other result beans here, it extends BaseRequestBean from the request package, so it
 * carries whatever members that class has. Times and money are Strings, and states and types are
 * ints.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.http.request.BaseRequestBean;

public class ResultWechatPayBean extends BaseRequestBean {
    public String card_no;

    public long charge_id;

    public String direct_balance;

    public String done_time;

    public String given_balance;

    public String operation_code;

    public String operation_short;

    public int pay_state;

    public String pay_time;

    public int pay_type;

    public String preferential_amount;

    public String total_amount;

    public String getCard_no() {
        return card_no;
    }

    public long getCharge_id() {
        return charge_id;
    }

    public String getDirect_balance() {
        return direct_balance;
    }

    public String getDone_time() {
        return done_time;
    }

    public String getGiven_balance() {
        return given_balance;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getOperation_short() {
        return operation_short;
    }

    /**
     * pay_state and pay_type are raw int codes with no mapping in this class. Both read 0 when
     * never set.
     */
    public int getPay_state() {
        return pay_state;
    }

    public String getPay_time() {
        return pay_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    /**
     * preferential_amount and total_amount are kept as separate Strings, and the class computes
     * neither from the other.
     */
    public String getPreferential_amount() {
        return preferential_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    /**
     * Takes a long, matching the charge_id field.
     */
    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setDirect_balance(String direct_balance) {
        this.direct_balance = direct_balance;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public void setGiven_balance(String given_balance) {
        this.given_balance = given_balance;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public void setPay_state(int pay_state) {
        this.pay_state = pay_state;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPreferential_amount(String preferential_amount) {
        this.preferential_amount = preferential_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
