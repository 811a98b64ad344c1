/*
 * Order request where id is an int and always sent, as "0" unless setId is called. operation_code
 * appears only when set.
 */
package com.syvotia.evcharge.http.request;

// 优惠券下单
public class RequestDiscountBuyBean extends BaseRequestBean {

    public int id;
    public String operation_code;

    public int getId() {
        return id;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

}
