/*
 * Declares no members of its own, so it carries exactly BaseRequestBean's fields under a separate
 * type.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.http.request.BaseRequestBean;

public class ResultVerifyCodeBean extends BaseRequestBean {
}
