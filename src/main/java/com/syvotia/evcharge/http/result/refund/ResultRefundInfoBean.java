/*
 * Carries the refund details of one wallet: its direct and given balances, the given cost, the
 * refundable amount, the operator's short name and hotline, the refund status and the wallet id.
 * Amounts are strings and the status and id are ints, stored as received. Each field is public
 * with a getter and setter. Nothing here computes values, so refund_balance is taken as sent
 * rather than derived from the other balances.
 */
package com.syvotia.evcharge.http.result.refund;

import com.syvotia.evcharge.http.result.ResultBaseBean;

public class ResultRefundInfoBean extends ResultBaseBean{
    public String direct_balance;
    public String given_balance;
    public String given_cost;
    public String hotline;// 运营商电话
    /**
     * Kept as text; parse it before comparing with zero or adding it to other amounts.
     */
    public String refund_balance;// 可退款金额
    public String operation_short;// 运营商简称
    /**
     * A plain int with no range check; if never assigned it stays 0, Java's default for int
     * fields.
     */
    public int refund_status;// 退款状态
    /**
     * Also 0 until assigned, so 0 alone cannot tell a missing id from a real one.
     */
    public int wallet_id;// 钱包id
    ;

    public String getDirect_balance() {
        return direct_balance;
    }

    public String getGiven_balance() {
        return given_balance;
    }

    public String getGiven_cost() {
        return given_cost;
    }

    public String getHotline() {
        return hotline;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public String getRefund_balance() {
        return refund_balance;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public int getWallet_id() {
        return wallet_id;
    }

    public void setDirect_balance(String direct_balance) {
        this.direct_balance = direct_balance;
    }

    public void setGiven_balance(String given_balance) {
        this.given_balance = given_balance;
    }

    public void setGiven_cost(String given_cost) {
        this.given_cost = given_cost;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public void setRefund_balance(String refund_balance) {
        this.refund_balance = refund_balance;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setWallet_id(int wallet_id) {
        this.wallet_id = wallet_id;
    }
}
