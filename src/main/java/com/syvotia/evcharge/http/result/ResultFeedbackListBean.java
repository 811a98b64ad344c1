/*
 * Holds one submitted feedback entry: a device flag, question codes, the related charge_id, an
 * image list, detail text, remarks, a status and creation and update times. The class offers
 * getters and a toString but no setters, so the public fields are the only way to change its
 * values.
 */
package com.syvotia.evcharge.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 详情信息提交
 */
public class ResultFeedbackListBean extends ResultBaseBean {

    // 应用类别
    public String device_flag;

    // 问题代码
    public String question_codes;

    // 密码ID
    public long charge_id;

    // 手机订单图片资源
    public List<String> image_list = new ArrayList<>();

    // 问题详情、补充说明
    public String question_detail;

    public String remarks;

    // 订单状态
    public int status;
    public String create_at;
    public String update_at;

    public long getCharge_id() {
        return charge_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDevice_flag() {
        return device_flag;
    }

    /**
     * The list starts as an empty ArrayList, so this returns an empty list rather than null unless
     * the public field has been set to null.
     */
    public List<String> getImage_list() {
        return image_list;
    }

    public String getQuestion_codes() {
        return question_codes;
    }

    public String getQuestion_detail() {
        return question_detail;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdate_at() {
        return update_at;
    }

    /**
     * Prints every field except device_flag, quoting the Strings. image_list is shown through the
     * list's own toString, for example [a.jpg, b.jpg].
     */
    @Override
    public String toString() {
        return "ResultfeedbackListBean{" +
                "question_codes='" + question_codes + '\'' +
                ", charge_id=" + charge_id +
                ", status=" + status +
                ", question_detail='" + question_detail + '\'' +
                ", image_list=" + image_list +
                ", remarks='" + remarks + '\'' +
                ", create_at='" + create_at + '\'' +
                ", update_at='" + update_at + '\'' +
                '}';
    }
}
