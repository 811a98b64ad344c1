/*
 * Holds top-up options: a list of RechargeStrategy entries, a list of PayConfigBean entries, an
 * int array of payment switches and an agreement String. Every field starts null until set.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.bean.PayConfigBean;

import java.util.List;

public class ResultTopupNewBean extends ResultBaseBean {
    public List<RechargeStrategy> data;
    public List<PayConfigBean> pay_config;
    /** 支付直连开关 */
    public int[] pay_type;
    public String recharge_agreement;
    public List<RechargeStrategy> getData() {
        return data;
    }

    public List<PayConfigBean> getPay_config() {
        return pay_config;
    }

    /**
     * Returns the array itself, not a copy, so writing to an element changes this bean.
     */
    public int[] getPay_type() {
        return pay_type;
    }

    public String getRecharge_agreement() {
        return recharge_agreement;
    }

    public void setData(List<RechargeStrategy> data) {
        this.data = data;
    }

    public void setPay_config(List<PayConfigBean> pay_config) {
        this.pay_config = pay_config;
    }

    public void setPay_type(int[] pay_type) {
        this.pay_type = pay_type;
    }

    public void setRecharge_agreement(String recharge_agreement) {
        this.recharge_agreement = recharge_agreement;
    }

}
