/*
 * Holds one wallet entry from a wallet list: balances kept as text, card counts, operator
 * identifiers, a refund status and a local empty-wallet flag. Each field is public and is also
 * wrapped by a getter and, except service_tel, a setter. It is Serializable, so it can be written
 * with Java serialization. UserInfoManager keeps a list of these and reorders it by
 * operation_code.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;

public class UserWalletResultItemBean implements Serializable {

    public String direct_balance;// 运营商直充余额
    public int electric_card;// 蓝卡充电次数
    public String given_balance;// 厂商充电赠送余额
    /**
     * There is no setter for this field, so the default holds unless something assigns it
     * directly; getHotline reads it.
     */
    public String service_tel = "13000000000";// 运营商客服电话
    public int month_card;// 黄卡月卡次数
    public String operation_code;// 运营商编码
    public String operation_name;// 运营商名称
    public String operation_short;// 运营商简称
    public int refund_status;// 退款状态
    /**
     * Amounts here are strings, so any arithmetic or comparison needs parsing first.
     */
    public String total_balance;// 总余额
    /**
     * A boxed Boolean starting at false; setEmptyWallet can store null, and unboxing the getter's
     * result would then throw.
     */
    public Boolean isEmptyWallet = false;

    public String getDirect_balance() {
        return direct_balance;
    }

    public int getElectric_card() {
        return electric_card;
    }

    public Boolean getEmptyWallet() {
        return isEmptyWallet;
    }

    public String getGiven_balance() {
        return given_balance;
    }

    /**
     * Returns service_tel under the hotline name that the refund beans also use.
     */
    public String getHotline() {
        return service_tel;
    }

    public int getMonth_card() {
        return month_card;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setDirect_balance(String direct_balance) {
        this.direct_balance = direct_balance;
    }

    public void setElectric_card(int electric_card) {
        this.electric_card = electric_card;
    }

    public void setEmptyWallet(Boolean emptyWallet) {
        isEmptyWallet = emptyWallet;
    }

    public void setGiven_balance(String given_balance) {
        this.given_balance = given_balance;
    }


    public void setMonth_card(int month_card) {
        this.month_card = month_card;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setOperation_name(String operation_name) {
        this.operation_name = operation_name;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }
}
