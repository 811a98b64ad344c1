/*
 * Response wrapper for wallet recharge records, adding a data payload field to the shared base
 * result.
 */
package com.syvotia.evcharge.http.result;

/**
 * "data": [{"order_id":"000530","amount":11.00,"exp_amount":10.00,
 * "exp_points":0,"opt_type":1,"pay_type":1,"discount":1,
 * "third_pay_id":"aaaaaaaaa","time":"2019-04-08 16:06:00"}
 */

public class RechargeRecordResultBean extends ResultBaseBean {
    private String data;
}
