/*
 * Carries one operation_code, which toMap adds to the base entries only when non-null.
 */
package com.syvotia.evcharge.http.request;

// 获取当前可以抽奖的活动
public class RequestLuckDrawDataBean extends BaseRequestBean {
    public String operation_code;

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
