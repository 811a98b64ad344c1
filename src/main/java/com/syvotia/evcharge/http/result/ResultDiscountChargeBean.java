/*
 * Describes one discount package on top of the inherited status fields. It holds an int id, names
 * and texts as strings, purchase_price and discount_total_value as strings, ints for
 * discount_times and validity_rule, and a selected flag. Every field has a getter and a setter.
 */
package com.syvotia.evcharge.http.result;

public class ResultDiscountChargeBean extends ResultBaseBean {

    /**
     * selected is a boxed Boolean that starts as false. Because setSelected accepts null, code
     * that unboxes getSelected() into a boolean throws NullPointerException after a null has been
     * stored.
     */
    public Boolean selected = false;
    public int id;
    public String package_name;
    public String introduction;
    /**
     * purchase_price and discount_total_value are strings, so comparing or adding prices requires
     * parsing them first.
     */
    public String purchase_price;
    public int discount_times;
    public String discount_total_value;
    public int validity_rule;
    public String remark;
    public String discount_name;

    public String getDiscount_name() {
        return discount_name;
    }

    public int getDiscount_times() {
        return discount_times;
    }

    public String getDiscount_total_value() {
        return discount_total_value;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getSelected() {
        return selected;
    }

    public int getValidity_rule() {
        return validity_rule;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public void setDiscount_times(int discount_times) {
        this.discount_times = discount_times;
    }

    public void setDiscount_total_value(String discount_total_value) {
        this.discount_total_value = discount_total_value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setValidity_rule(int validity_rule) {
        this.validity_rule = validity_rule;
    }

}
