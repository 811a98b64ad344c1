/*
 * Result query carrying operation_code, id and order_no.
 */
package com.syvotia.evcharge.http.request;

// 活动优惠券下单结果
public class RequestDiscountBuyResultBean extends BaseRequestBean {

    public String operation_code;
    /**
     * The int id is always mapped, as "0" when unset. The two strings are left out while null.
     */
    public int id;
    public String order_no;// 订单号

    public int getId() {
        return id;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

}
