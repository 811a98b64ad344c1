/*
 * Declares no fields, so toMap yields only the base entries.
 */
package com.syvotia.evcharge.http.request;

public class RequestCommomProblemBean extends BaseRequestBean {
}
