/*
 * Its only field, dummy_a, is mapped under key "dummy_a" when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 获取消息中心列表入参
 */
public class RequestMessageInfoBean extends BaseRequestBean {

    public String dummy_a;
}
