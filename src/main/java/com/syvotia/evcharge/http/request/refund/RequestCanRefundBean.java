/*
 * Holds a single request value, operation_code, on top of whatever the BaseRequestBean superclass
 * contributes. The field is public, so direct access and the accessors read and write the same
 * storage.
 */
package com.syvotia.evcharge.http.request.refund;

import com.syvotia.evcharge.http.request.BaseRequestBean;

public class RequestCanRefundBean extends BaseRequestBean {
    public String operation_code;

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
