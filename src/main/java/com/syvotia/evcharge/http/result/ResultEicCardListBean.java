/*
 * Holds one electronic card entry: its number, balance, status code and update time. Each value
 * can be read and written directly or through its getter and setter, and toString prints all four.
 */
package com.syvotia.evcharge.http.result;

/**
 * Description: 电子卡列表bean
 */
public class ResultEicCardListBean extends ResultBaseBean {

    // 电子卡卡号
    public String card_num;

    // 电子卡余额
    public String balance;

    // 卡片状态
    public int status;

    // 电子卡更新时间
    public String update_at;

    public String getBalance() {
        return balance;
    }

    public String getCard_num() {
        return card_num;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    /**
     * Each String field is wrapped in single quotes and status is left bare, and a null String
     * prints as null inside the quotes. So card_num "A1", balance "10.00", status 1 and no update
     * time give ResultEicCardListBean{card_num='A1', balance='10.00', status=1, update_at='null'}.
     */
    @Override
    public String toString() {
        return "ResultEicCardListBean{" +
                "card_num='" + card_num + '\'' +
                ", balance='" + balance + '\'' +
                ", status=" + status +
                ", update_at='" + update_at + '\'' +
                '}';
    }
}
