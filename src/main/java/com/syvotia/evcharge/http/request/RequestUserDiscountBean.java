/*
 * Request bean extending BaseRequestBean with one public String field, aaa.
 */
package com.syvotia.evcharge.http.request;

public class RequestUserDiscountBean extends BaseRequestBean {

    public String aaa;
}
