/*
 * Query holding just card_num, which is left out of the map while null.
 */
package com.syvotia.evcharge.http.request;

/**
 * @Description: 查询电e金卡充值记录请求model
 */
public class RequestElectcardRecordBean extends BaseRequestBean {
    public String card_num;

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }
}
