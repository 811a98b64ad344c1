/*
 * Holds a single request value, operation_code, beside whatever BaseRequestBean adds. It has the
 * same shape as the other operation_code-only request beans in this package.
 */
package com.syvotia.evcharge.http.request.refund;

import com.syvotia.evcharge.http.request.BaseRequestBean;

public class RequestRefundInfoBean extends BaseRequestBean {
    public String operation_code;

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
