/*
 * Request bean adding operation_code, pay_type and strategy_id to BaseRequestBean, each a public
 * field with a matching getter and setter.
 */
package com.syvotia.evcharge.http.request;

public class RequestPayBefore extends BaseRequestBean {

    public String operation_code;
    /**
     * pay_type and strategy_id are primitive ints, so an unset value reads as 0 rather than null.
     */
    public int pay_type;
    public int strategy_id;


    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getStrategy_id() {
        return strategy_id;
    }

    public void setStrategy_id(int strategy_id) {
        this.strategy_id = strategy_id;
    }
}
