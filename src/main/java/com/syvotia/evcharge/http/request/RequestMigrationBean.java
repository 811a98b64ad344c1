/*
 * Request with a mobile number, an operation code, a sync_money amount and a white_operation_code.
 */
package com.syvotia.evcharge.http.request;

public class RequestMigrationBean extends BaseRequestBean {

    public String mobile;
    public String operation_code;
    /**
     * An int, so the map always holds sync_money, as "0" when unset.
     */
    public int sync_money;
    /**
     * Sent under its own key alongside operation_code, and toMap does not merge or compare the
     * two.
     */
    public String white_operation_code;

    public String getMobile() {
        return mobile;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public int getSync_money() {
        return sync_money;
    }

    public String getWhite_operation_code() {
        return white_operation_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setSync_money(int sync_money) {
        this.sync_money = sync_money;
    }

    public void setWhite_operation_code(String white_operation_code) {
        this.white_operation_code = white_operation_code;
    }
}
