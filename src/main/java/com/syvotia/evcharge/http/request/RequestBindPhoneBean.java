/*
 * Request with phone_num, verify_code and an int type.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 绑手机号接口参数
 */
public class RequestBindPhoneBean extends BaseRequestBean {
    public String phone_num;
    public String verify_code;
    /**
     * An int, so toMap always sends it, as "0" unless setType is called. The two strings appear
     * only when set.
     */
    public int type;

    public String getPhone_num() {
        return phone_num;
    }

    public int getType() {
        return type;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
