/*
 * Response for recharge preparation, listing the recharge options and the accepted payment type
 * codes.
 */
package com.syvotia.evcharge.http.result;

import java.util.List;

/*
充电桩计费单元-电桩部分7 充值准备
*/

/*充值有效期
        "data": [{
        "end_time": "2019-10-16 00:00:00",
        "amount": 100,
        "recharge_id": 1,
        "start_time": "2019-10-04 00:00:00",
        "gift_amount": 0
        }]
        */
public class TopUpResultBean extends ResultBaseBean {
    /**
     * Each entry describes one option from the sample, such as an amount of 100 with a gift amount
     * of 0, valid between its start_time and end_time.
     */
    private List<RechargeStrategy> data;
    /**
     * Integer payment type codes, whose meanings are not defined in this class.
     */
    private List<Integer> pay_type;

    public List<RechargeStrategy> getData() {
        return data;
    }

    public void setData(List<RechargeStrategy> data) {
        this.data = data;
    }

    public void setPay_type(List<Integer> pay_type) {
        this.pay_type = pay_type;
    }

    public List<Integer> getPay_type() {
        return pay_type;
    }
}
