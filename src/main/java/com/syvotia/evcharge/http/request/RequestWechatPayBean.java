/*
 * Request bean for a payment call carrying an order number, a payment type, a recharge id and a
 * charge id.
 */
package com.syvotia.evcharge.http.request;

public class RequestWechatPayBean extends BaseRequestBean {

    public String order_no; //订单号
    public int payment_type;
    /**
     * recharge_id is a String while charge_id is a long, so the two ids are not interchangeable.
     */
    public String recharge_id;  //充值订单号
    public long charge_id; // 充电账单号


    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    /**
     * charge_id has a setter but no getter; read it through the public field.
     */
    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }
}
