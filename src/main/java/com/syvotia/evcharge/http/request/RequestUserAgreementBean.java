/*
 * Declares no fields or methods; it carries only what BaseRequestBean itself holds.
 */
package com.syvotia.evcharge.http.request;

public class RequestUserAgreementBean extends BaseRequestBean {

}
