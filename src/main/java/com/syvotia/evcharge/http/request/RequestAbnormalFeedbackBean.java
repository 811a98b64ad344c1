/*
 * Carries an abnormality report with a device flag, images, mobile number, question codes and
 * detail text, and a charge id. Each non-null field is sent with the base fields.
 */
package com.syvotia.evcharge.http.request;

import java.util.ArrayList;

/**
 * 异常上报请求model
 */
public class RequestAbnormalFeedbackBean extends BaseRequestBean {
    public String device_flag;
    /**
     * toMap sends this as the list's single toString value, e.g. "[a.jpg, b.jpg]", not as separate
     * entries.
     */
    public ArrayList<String> image_list;
    public String mobile;
    public String question_codes;
    public String question_detail;
    /**
     * A primitive long, so it is always in the map, as "0" when never set.
     */
    public long charge_id;

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setDevice_flag(String device_flag) {
        this.device_flag = device_flag;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQuestion_codes(String question_codes) {
        this.question_codes = question_codes;
    }

    public void setQuestion_detail(String question_detail) {
        this.question_detail = question_detail;
    }
}
