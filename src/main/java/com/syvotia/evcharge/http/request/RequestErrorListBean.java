/*
 * Its only field, aaa, is mapped under key "aaa" when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 桩列表报错code参数
 */
public class RequestErrorListBean extends BaseRequestBean {

    public String aaa;
}
