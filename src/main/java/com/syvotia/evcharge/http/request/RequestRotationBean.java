/*
 * Request bean extending BaseRequestBean with a single public String field, aaa.
 */
package com.syvotia.evcharge.http.request;

public class RequestRotationBean extends BaseRequestBean {

    public String aaa;
}
