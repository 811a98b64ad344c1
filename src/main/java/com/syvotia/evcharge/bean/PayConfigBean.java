/*
 * Serializable holder for one payment option: an int order, an int pay type, an offer text string
 * and a boxed selected flag.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class PayConfigBean implements Serializable {
        public int order;
        public int pay_type;
        public String preferential_information;
        /**
         * The boxed Boolean starts as false; if null is stored through setSelected, unboxing it in
         * a condition throws NullPointerException.
         */
        public Boolean selected = false;

    public int getOrder() {
        return order;
    }

    public int getPay_type() {
        return pay_type;
    }

    /**
     * The accessor pair is named Preferential_Information with capitals, which does not match the
     * field name preferential_information.
     */
    public String getPreferential_Information() {
        return preferential_information;
    }

    public Boolean getSelected() {
        return selected;
    }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPreferential_Information(String preferential_information) {
        this.preferential_information = preferential_information;
    }

}
