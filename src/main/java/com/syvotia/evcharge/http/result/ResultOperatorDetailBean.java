/*
 * Describes one operator in detail: code, full and short names, logo, insurance flag and short
 * text, description, and lists of supported billing modes, payment modes and carousel images.
 * Billing and payment modes use the inner classes CostType and PayType, each pairing an int code
 * with a display name. The list fields start as null, so each list getter returns null until its
 * setter runs.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultOperatorDetailBean extends ResultBaseBean {
    /**
     * 运营商代码
     */
    public String operation_code;

    /**
     * 运营商全称
     */
    public String operation_name;

    /**
     * 运营商简称
     */
    public String operation_short;

    /**
     * 运营商Logo图
     */
    public String logo;

    /**
     * 0：无保险 1：有保险
     */
    public int has_charge_insure;

    /**
     * 保险费用简称
     */
    public String charge_insure_short;

    /**
     * 运营商简介
     */
    public String operation_desc;

    /**
     * 支持的计费方式
     */
    public ArrayList<CostType> support_billing_mode_list;

    /**
     * 支持的支付方式
     */
    public ArrayList<PayType> support_pay_mode_list;

    /**
     * 运营商轮播图列表
     */
    public ArrayList<String> operation_image_list;

    public String getOperation_code() {
        return operation_code;
    }

    public void setOperation_code(String operation_code) {
        this.operation_code = operation_code;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public void setOperation_name(String operation_name) {
        this.operation_name = operation_name;
    }

    public String getOperation_short() {
        return operation_short;
    }

    public void setOperation_short(String operation_short) {
        this.operation_short = operation_short;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Per the field comment, 0 means no insurance and 1 means insurance. The int itself accepts
     * any value, and 0 is also what an unset field holds, so an unset bean reads as uninsured.
     */
    public int getHas_charge_insure() {
        return has_charge_insure;
    }

    public void setHas_charge_insure(int has_charge_insure) {
        this.has_charge_insure = has_charge_insure;
    }

    public String getCharge_insure_short() {
        return charge_insure_short;
    }

    public void setCharge_insure_short(String charge_insure_short) {
        this.charge_insure_short = charge_insure_short;
    }

    public String getOperation_desc() {
        return operation_desc;
    }

    public void setOperation_desc(String operation_desc) {
        this.operation_desc = operation_desc;
    }

    /**
     * Returns the stored ArrayList reference, not a copy, so adding to it changes this bean.
     */
    public ArrayList<CostType> getSupport_billing_mode_list() {
        return support_billing_mode_list;
    }

    public void setSupport_billing_mode_list(ArrayList<CostType> support_billing_mode_list) {
        this.support_billing_mode_list = support_billing_mode_list;
    }

    public ArrayList<PayType> getSupport_pay_mode_list() {
        return support_pay_mode_list;
    }

    /**
     * Stores the passed list as is. Passing null clears the payment modes, and later changes to
     * the caller's list show here.
     */
    public void setSupport_pay_mode_list(ArrayList<PayType> support_pay_mode_list) {
        this.support_pay_mode_list = support_pay_mode_list;
    }

    public ArrayList<String> getOperation_image_list() {
        return operation_image_list;
    }

    public void setOperation_image_list(ArrayList<String> operation_image_list) {
        this.operation_image_list = operation_image_list;
    }

    /**
     * Non-static inner class, so each PayType holds a reference to its enclosing
     * ResultOperatorDetailBean and is created as outer.new PayType(). pay_mode is the code and
     * pay_mode_name is the label for it.
     */
    public class PayType implements Serializable {
        /*
         * 支付方式
         * */
        public int pay_mode;

        /*
         * 支付名称
         * */
        public String pay_mode_name;

        public int getPay_mode() {
            return pay_mode;
        }

        public void setPay_mode(int pay_mode) {
            this.pay_mode = pay_mode;
        }

        public String getPay_mode_name() {
            return pay_mode_name;
        }

        public void setPay_mode_name(String pay_mode_name) {
            this.pay_mode_name = pay_mode_name;
        }
    }

    /**
     * Built the same way as PayType, pairing an int billing_mode code with billing_mode_name.
     */
    public class CostType implements Serializable {
        /*
         * 计费方式
         * */
        public int billing_mode;

        /*
         * 计费方式名称
         * */
        public String billing_mode_name;

        public int getBilling_mode() {
            return billing_mode;
        }

        public void setBilling_mode(int billing_mode) {
            this.billing_mode = billing_mode;
        }

        public String getBilling_mode_name() {
            return billing_mode_name;
        }

        public void setBilling_mode_name(String billing_mode_name) {
            this.billing_mode_name = billing_mode_name;
        }
    }
}
