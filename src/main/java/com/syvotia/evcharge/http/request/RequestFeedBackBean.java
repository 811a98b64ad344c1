/*
 * Submission with a charge id, an image string, a mobile number and question detail.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 意见反馈提交接口请求参数
 */
public class RequestFeedBackBean extends BaseRequestBean {
    /**
     * A long, so it is always sent, as "0" when setCharge_id is not called.
     */
    public long charge_id;
    /**
     * Unlike the ArrayList image fields in other requests, img_list is a single String sent as
     * given.
     */
    public String img_list;
    public String mobile;
    public String question_detail;

    public long getCharge_id() {
        return charge_id;
    }

    public String getImg_list() {
        return img_list;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQuestion_detail() {
        return question_detail;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setImg_list(String img_list) {
        this.img_list = img_list;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQuestion_detail(String question_detail) {
        this.question_detail = question_detail;
    }
}
