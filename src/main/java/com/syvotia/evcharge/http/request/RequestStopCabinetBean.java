/*
 * Request bean carrying a long charge_id; its shape matches RequestStopOrderBean.
 */
package com.syvotia.evcharge.http.request;

public class RequestStopCabinetBean extends BaseRequestBean {

    public long charge_id;


    public long getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }
}
