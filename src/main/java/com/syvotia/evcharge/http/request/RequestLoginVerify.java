package com.syvotia.evcharge.http.request;

/**
 * Asks for a login verification code for a mobile number.
 */
public class RequestLoginVerify extends BaseRequestBean {
    public String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
