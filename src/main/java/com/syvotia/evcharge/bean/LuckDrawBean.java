/*
 * Extends ResultBaseBean with lottery settings: a rule string, a boxed on/off switch, an int limit
 * and a list of prize entries. Each prize entry is a static nested LotteryItemsList with amount,
 * icon, id, name, quantity, ratio and type. Some accessor names differ from their fields:
 * getLotteryRule reads lottery_rule, and getLottery_limit_list returns lottery_items rather than
 * anything tied to lottery_limit.
 */
package com.syvotia.evcharge.bean;

import com.syvotia.evcharge.http.result.ResultBaseBean;

import java.io.Serializable;
import java.util.List;

public class LuckDrawBean extends ResultBaseBean {
    //规则
    public String lottery_rule;
    //是否开启抽奖开关
    public Boolean free_lottery_switch = false;
    //抽奖限制
    public int lottery_limit;
    //奖品列表
    public List<LotteryItemsList> lottery_items;


    /**
     * lottery_rule has no setter, so code can change it only by writing the public field.
     */
    public String getLotteryRule() {
        return lottery_rule;
    }

    /**
     * The boxed Boolean starts as false, but if null is stored, unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean getFree_lottery_switch() {
        return free_lottery_switch;
    }

    public void setFree_lottery_switch(Boolean free_lottery_switch) {
        this.free_lottery_switch = free_lottery_switch;
    }

    public int getLottery_limit() {
        return lottery_limit;
    }

    public void setLottery_limit(int lottery_limit) {
        this.lottery_limit = lottery_limit;
    }

    /**
     * Returns the prize list field itself, which stays null until set.
     */
    public List<LotteryItemsList> getLottery_limit_list() {
        return lottery_items;
    }

    public void setLottery_items(List<LotteryItemsList> lottery_items) {
        this.lottery_items = lottery_items;
    }


    /**
     * lottery_items
     */
    public static class LotteryItemsList implements Serializable {

        /**
         * One prize entry. Being static, it needs no LuckDrawBean instance to create, and it is
         * Serializable in its own right.
         */
        public int amount;
        public String icon;
        public int item_id;
        public String name;
        public int quantity;
        /**
         * ratio is an int, and nothing here checks its range or that the ratios across entries add
         * up to any total.
         */
        public int ratio;
        public int type;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
