/*
 * Request with an operation code, card number, charge id and query time. Only the string fields
 * are omitted from the map when null.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 充电结算接口入参
 */
public class RequestChargeRecordBean extends BaseRequestBean {
    public String operation_code;
    public String card_no;
    /**
     * Has a setter but no getter, and toMap still sends it, as "0" if unset.
     */
    public long charge_id;
    public String query_time;

    public String getCard_no() {
        return card_no;
    }

    public String getQuery_time() {
        return query_time;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setQuery_time(String query_time) {
        this.query_time = query_time;
    }
}
