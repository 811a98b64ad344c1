/*
 * page_index is an int and is always sent, as "0" when unset.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 获取收益记录请求model
 */
public class RequestGetMoneyRecordBean extends BaseRequestBean {
    public int page_index;

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }
}
