/*
 * Serializable holder of two ints, recharge_id and status; it does not extend BaseRequestBean.
 */
package com.syvotia.evcharge.http.request;

import java.io.Serializable;

public class RequestPayAfter implements Serializable {

    public int recharge_id;
    public int status;
}
