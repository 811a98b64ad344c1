/*
 * Request bean carrying a phone number and an int type, each with a getter and setter.
 */
package com.syvotia.evcharge.http.request;

public class RequestValidataBean extends BaseRequestBean {

    public String phone_num;
    /**
     * type defaults to 0 when not set.
     */
    public int type;


    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
