/*
 * Its only field, hhh, is sent under key "hhh" when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 意见反馈历史接口入参
 */
public class RequestFeedbackRecordBean extends BaseRequestBean {

    public String hhh;
}
