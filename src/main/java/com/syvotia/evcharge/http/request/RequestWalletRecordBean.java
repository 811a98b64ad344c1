/*
 * Request bean carrying operation_code, which has a setter but no getter.
 */
package com.syvotia.evcharge.http.request;

public class RequestWalletRecordBean extends BaseRequestBean {
    public String operation_code;

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
