/*
 * Request bean carrying an operation_code string, readable directly or through its getter and
 * setter.
 */
package com.syvotia.evcharge.http.request;

public class RequestUniPayInfoBean extends BaseRequestBean {

    public String operation_code;


    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
