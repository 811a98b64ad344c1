/*
 * Carries three string results, recharge_id, order_no and tn, plus the inherited status fields,
 * with the same layout as ResultAfterPayBean.
 */
package com.syvotia.evcharge.http.result;

public class ResultDiscountBuyBean extends ResultBaseBean {
    public String recharge_id;
    public String order_no;
    public String tn;

    public String getOrder_no() {
        return order_no;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public String getTn() {
        return tn;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
