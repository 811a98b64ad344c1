/*
 * Request with a user name and an event type, each sent only when set.
 */
package com.syvotia.evcharge.http.request;

public class RequestAddCoinBean extends BaseRequestBean {
    public String user_name;
    public String event_type;

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
