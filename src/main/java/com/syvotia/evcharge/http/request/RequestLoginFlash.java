/*
 * Login request with a mobile number and a flash_token, each sent through toMap only when
 * non-null.
 */
package com.syvotia.evcharge.http.request;

public class RequestLoginFlash extends BaseRequestBean {

    public String mobile;
    public String flash_token;

    public String getFlash_token() {
        return flash_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setFlash_token(String flash_token) {
        this.flash_token = flash_token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
