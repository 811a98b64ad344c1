/*
 * Binding request with an operation code and a card number, both strings that toMap sends only
 * when non-null.
 */
package com.syvotia.evcharge.http.request;

/**
 * @Description: 绑卡请求model
 */
public class RequestBindEicCardBean extends BaseRequestBean {
    public String operation_code;
    public String card_num;

    public String getCard_num() {
        return card_num;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
