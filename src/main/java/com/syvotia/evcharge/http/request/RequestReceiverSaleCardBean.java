/*
 * Request bean carrying a coupon_code string as a public field with a getter and setter.
 */
package com.syvotia.evcharge.http.request;

public class RequestReceiverSaleCardBean extends BaseRequestBean {

    public String coupon_code;


    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }
}
