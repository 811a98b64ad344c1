/*
 * Request with a single operation_code, omitted from the map while null.
 */
package com.syvotia.evcharge.http.request;

public class RequestHomeConfig extends BaseRequestBean {
    public String operation_code;

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
