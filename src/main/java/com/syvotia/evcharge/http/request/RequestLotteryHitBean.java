/*
 * Carries item_id, lottery_code and operation_code, with setters only.
 */
package com.syvotia.evcharge.http.request;

// 领取奖励
public class RequestLotteryHitBean extends BaseRequestBean {

    /**
     * An int, so it is always in the map, as "0" if unset.
     */
    public int item_id;
    public String lottery_code;
    public String operation_code;

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setLottery_code(String lottery_code) {
        this.lottery_code = lottery_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
