/*
 * Request bean extending BaseRequestBean with one public String field, hhh.
 */
package com.syvotia.evcharge.http.request;

public class RequestQuestionListBean extends BaseRequestBean {

    public String hhh;
}
