/*
 * Generic serializable envelope pairing a status code and description with a typed data payload,
 * plus a pay_type int array and a recharge_agreement string.
 */
package com.syvotia.evcharge.http.request;

import java.io.Serializable;

/**
 * 返回通用实体
 *
 */
public class ResquestTopupBaseBean<T> implements Serializable {

    public String status_code;

    public int[] pay_type;

    public String recharge_agreement;

    public String status_desc;

    public T data;

    /**
     * getCode/setCode and getMsg/setMsg work on status_code and status_desc, so accessor names
     * differ from field names; pay_type and recharge_agreement have no accessors.
     */
    public String getCode() {
        return status_code;
    }

    public void setCode(String status_code) {
        this.status_code = status_code;
    }

    public String getMsg() {
        return status_desc;
    }

    public void setMsg(String status_desc) {
        this.status_desc = status_desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
