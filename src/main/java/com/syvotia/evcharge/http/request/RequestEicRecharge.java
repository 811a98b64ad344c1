/*
 * Carries a card number, strategy id, pay type and operation code.
 */
package com.syvotia.evcharge.http.request;

// 续费/重新开卡
public class RequestEicRecharge extends BaseRequestBean {
    public String card_num;
    /**
     * strategy_id and pay_type are ints, so both are always in the map, as "0" if their setters
     * are skipped. card_num and operation_code are sent only when set.
     */
    public int strategy_id;
    public int pay_type;
    public String operation_code;

    public String getCard_num() {
        return card_num;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getStrategy_id() {
        return strategy_id;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setStrategy_id(int strategy_id) {
        this.strategy_id = strategy_id;
    }
}
