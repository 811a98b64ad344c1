package com.syvotia.evcharge.http.request;

/**
 * Logs in with a mobile number and the verification code sent to it.
 */
public class RequestLoginMobile extends BaseRequestBean {
    public String mobile;
    public String verify_code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
