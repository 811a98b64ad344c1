/*
 * Request bean that adds a user name to BaseRequestBean.
 */
package com.syvotia.evcharge.http.request;

public class RequestLotteryCodeBean extends BaseRequestBean {
    public String user_name;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
