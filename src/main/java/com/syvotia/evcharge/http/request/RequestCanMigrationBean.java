/*
 * Request bean that adds a mobile number to BaseRequestBean.
 */
package com.syvotia.evcharge.http.request;

public class RequestCanMigrationBean extends BaseRequestBean {
    public String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
