/*
 * Its only field, hhh, is mapped under key "hhh" when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 中奖记录http请求model
 */
public class RequestLotteryRecordBean extends BaseRequestBean {
    public String hhh;
}
