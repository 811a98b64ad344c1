/*
 * Holds three request values on top of the BaseRequestBean superclass: the operation_code string
 * and the int fields refund_reason and wallet_id. Every field is public, so direct writes and the
 * setters land in the same storage.
 */
package com.syvotia.evcharge.http.request.refund;

import com.syvotia.evcharge.http.request.BaseRequestBean;

public class RequestRefundBean extends BaseRequestBean {

    public String operation_code;
    /**
     * Both int fields start at 0 and stay there until set, so an unset refund_reason or wallet_id
     * cannot be told apart from an explicit 0.
     */
    public int refund_reason;
    public int wallet_id;

    public String getOperation_code() {
        return operation_code;
    }

    public int getRefund_reason() {
        return refund_reason;
    }

    public int getWallet_id() {
        return wallet_id;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setRefund_reason(int refund_reason) {
        this.refund_reason = refund_reason;
    }

    public void setWallet_id(int wallet_id) {
        this.wallet_id = wallet_id;
    }

}
