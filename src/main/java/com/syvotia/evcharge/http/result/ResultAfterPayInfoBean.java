/*
 * Carries an amount string and a list of PayConfigBean entries together with the inherited status
 * fields.
 */
package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.bean.PayConfigBean;

import java.util.ArrayList;
import java.util.List;

public class ResultAfterPayInfoBean extends ResultBaseBean {

    public String amount;
    /**
     * The list starts as an empty ArrayList, so a freshly built bean can be iterated at once. It
     * becomes null only if setPay_config(null) or a direct field write puts null there.
     */
    public List<PayConfigBean> pay_config = new ArrayList<>();

    public String getAmount() {
        return amount;
    }

    public List<PayConfigBean> getPay_config() {
        return pay_config;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPay_config(List<PayConfigBean> pay_config) {
        this.pay_config = pay_config;
    }
}
