/*
 * Like RequestEicCardBean, this carries one operation_code, which is left out of the map while
 * null.
 */
package com.syvotia.evcharge.http.request;

// 获取电e金卡充电信息
public class RequestEicChargeInfoBean extends BaseRequestBean {
    public String operation_code;

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
