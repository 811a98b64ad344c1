/*
 * Request bean carrying an int coupon_id, which reads as 0 until set.
 */
package com.syvotia.evcharge.http.request;

public class RequestSaleUseRecordBean extends BaseRequestBean {

    public int coupon_id;


    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }
}
