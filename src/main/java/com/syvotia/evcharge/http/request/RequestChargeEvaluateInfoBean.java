/*
 * Fetches page data by charge_id, which as a primitive long is always in the map.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 充电评价页面加载接口
 */
public class RequestChargeEvaluateInfoBean extends BaseRequestBean {

    public long charge_id;

    public long getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }
}
