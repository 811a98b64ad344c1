/*
 * Detail request with an operation code, a card number and a query time, all strings sent only
 * when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * @Description: 查看电e金卡账户详情请求model
 */
public class RequestElectcardDetailBean extends BaseRequestBean {
    public String operation_code;
    public String card_num;
    /**
     * query_time is passed through as given, with no format checked or applied here.
     */
    public String query_time;

    public String getCard_num() {
        return card_num;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getQuery_time() {
        return query_time;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setQuery_time(String query_time) {
        this.query_time = query_time;
    }
}
