/*
 * Its only field, aaa, is sent under key "aaa" when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 优惠充电接口http请求model对象
 */
public class RequestDiscountChargeBean extends BaseRequestBean {

    public String aaa;
}
