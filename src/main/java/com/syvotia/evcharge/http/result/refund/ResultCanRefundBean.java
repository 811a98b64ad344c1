/*
 * Returns the refund switch as an int, on top of the ResultBaseBean fields.
 */
package com.syvotia.evcharge.http.result.refund;

import com.syvotia.evcharge.http.result.ResultBaseBean;

public class ResultCanRefundBean extends ResultBaseBean {
    public int refund_switch;// 退款开关

    public int getRefund_switch() {
        return refund_switch;
    }

    public void setRefund_switch(int refund_switch) {
        this.refund_switch = refund_switch;
    }
}
