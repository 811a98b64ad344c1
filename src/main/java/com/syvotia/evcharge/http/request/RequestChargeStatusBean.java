package com.syvotia.evcharge.http.request;

/**
 * description ： 获取当前充电枪状态 http请求model
 */

public class RequestChargeStatusBean extends BaseRequestBean {// 获取当前充电枪状态
    /**
     * Its only declared field lets the toMap loop run, so the base token fields get sent.
     */
    public String dummy_b;
}
