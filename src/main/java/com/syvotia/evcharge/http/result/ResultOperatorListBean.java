/*
 * Holds one entry from the operator list: code, full name, short name, logo and description, all
 * Strings with getters and setters. These are the same five fields that ResultOperatorDetailBean
 * has for these values, without its insurance fields or its mode and image lists.
 */
package com.syvotia.evcharge.http.result;

/**
 * Description: 拉取运营商列表
 */
public class ResultOperatorListBean extends ResultBaseBean {

    // 运营商代码
    public String operation_code;

    // 运营商名称 -- 全称
    public String operation_name;

    // 运营商名称 -- 简写
    public String operation_short;

    //logo
    public String logo;

    // 运营商简介
    public String operation_desc;

    public String getLogo() {
        return logo;
    }

    public String getOperation_code() {
        return operation_code;
    }

    public String getOperation_desc() {
        return operation_desc;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public void setOperation_desc(String operation_desc) {
        this.operation_desc = operation_desc;
    }

    public void setOperation_name(String operation_name) {
        this.operation_name = operation_name;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }
}
