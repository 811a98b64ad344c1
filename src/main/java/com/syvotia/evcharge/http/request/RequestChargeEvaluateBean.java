/*
 * Evaluation request keyed by charge_id, which is always sent, as "0" when unset.
 */
package com.syvotia.evcharge.http.request;

/**
 * 充电评价
 */


public class RequestChargeEvaluateBean extends BaseRequestBean {
    public long charge_id;

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }
}
