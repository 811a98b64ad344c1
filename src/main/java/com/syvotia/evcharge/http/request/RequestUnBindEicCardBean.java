/*
 * Request bean pairing a card_num with an operation_code, both public Strings with getters and
 * setters, each null until set.
 */
package com.syvotia.evcharge.http.request;

public class RequestUnBindEicCardBean extends BaseRequestBean {

    public String card_num;
    public String operation_code;


    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }
}
