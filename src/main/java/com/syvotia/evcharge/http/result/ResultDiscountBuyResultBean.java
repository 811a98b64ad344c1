/*
 * Carries a purchase outcome made up of a package_name, an int discount_times and a
 * discount_total_value string, on top of the inherited status fields. The total value is a string,
 * so it must be parsed before any arithmetic.
 */
package com.syvotia.evcharge.http.result;

public class ResultDiscountBuyResultBean extends ResultBaseBean{

    public String package_name;
    public int discount_times;
    public String discount_total_value;

    public int getDiscount_times() {
        return discount_times;
    }

    public String getDiscount_total_value() {
        return discount_total_value;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setDiscount_times(int discount_times) {
        this.discount_times = discount_times;
    }

    public void setDiscount_total_value(String discount_total_value) {
        this.discount_total_value = discount_total_value;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }


}
