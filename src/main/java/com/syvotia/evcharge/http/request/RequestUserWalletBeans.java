/*
 * Declares only an explicit empty no-argument constructor, adding nothing to BaseRequestBean.
 */
package com.syvotia.evcharge.http.request;

public class RequestUserWalletBeans extends BaseRequestBean {

    public RequestUserWalletBeans() {
    }
}
