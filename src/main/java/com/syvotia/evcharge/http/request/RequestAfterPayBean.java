/*
 * Request identified by charge_id together with a pay_type.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 充电结束后 支付接口
 */
public class RequestAfterPayBean extends BaseRequestBean {

    /**
     * Both fields are primitives, so toMap always sends them, as "0" when unset.
     */
    public long charge_id;
    public int pay_type;

    public long getCharge_id() {
        return charge_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
