/*
 * Describes one recharge option as public fields with getters and setters. The money values
 * recharge_amount and free_amount are strings, while discount, order, strategy_id,
 * number_of_gifts, show_cfg and free_status are ints. This class does not extend ResultBaseBean,
 * so it carries no status_code or status_desc of its own and relies on whatever wraps it to supply
 * them. It is Serializable with no declared serialVersionUID.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;

public class RechargeStrategy implements Serializable {

    public int show_cfg;
    public int discount;
    /**
     * The amounts are strings, so any comparison or sum must parse them first. Sorting by order
     * instead uses the int field directly.
     */
    public String recharge_amount;
    public String recharge_tag;
    /**
     * order is an int and defaults to 0, so strategies that never had it set all tie at 0 under
     * any ordering based on it.
     */
    public int order;
    public int strategy_id;
    public String strategy_name;
    public String free_amount;
    public int number_of_gifts;
    public int free_status;

    public int getDiscount() {
        return discount;
    }

    public String getFree_amount() {
        return free_amount;
    }

    public int getFree_status() {
        return free_status;
    }

    public int getNumber_of_gifts() {
        return number_of_gifts;
    }

    public int getOrder() {
        return order;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public String getRecharge_tag() {
        return recharge_tag;
    }

    public int getShow_cfg() {
        return show_cfg;
    }

    public int getStrategy_id() {
        return strategy_id;
    }

    public String getStrategy_name() {
        return strategy_name;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFree_amount(String free_amount) {
        this.free_amount = free_amount;
    }

    public void setFree_status(int free_status) {
        this.free_status = free_status;
    }

    public void setNumber_of_gifts(int number_of_gifts) {
        this.number_of_gifts = number_of_gifts;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public void setRecharge_tag(String recharge_tag) {
        this.recharge_tag = recharge_tag;
    }

    public void setShow_cfg(int show_cfg) {
        this.show_cfg = show_cfg;
    }

    public void setStrategy_id(int strategy_id) {
        this.strategy_id = strategy_id;
    }

    public void setStrategy_name(String strategy_name) {
        this.strategy_name = strategy_name;
    }
}
