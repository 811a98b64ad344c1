/*
 * Wraps a list of lottery records. Each record is a LotteryBean carrying an amount, creation time,
 * item id, quantity, name, operation code, type and user id. The outer bean only holds the list,
 * and all per-record data sits in the inner class.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 抽奖服务
 */
public class ResultLotteryListBean extends ResultBaseBean {

    // 抽奖服务
    public List<LotteryBean> lottery_record = new ArrayList<>();


    /**
     * As a non-static inner class, each LotteryBean keeps a hidden reference to the
     * ResultLotteryListBean it was created from. It can only be built through an outer instance,
     * as outer.new LotteryBean().
     */
    public class LotteryBean implements Serializable {
        // 优惠额度
        public int amount;

        // 发放时间
        public String create_at;

        // 发放数据
        public int item_id;

        // 发放数量
        public int lottery_quantity;

        // 发放描述
        public String name;

        // 运营商代码
        public String operation_code;

        // 发放类别
        public int type;

        // 用户id
        public int user_id;

        /**
         * amount is a whole-number int, unlike the String amounts used by several other beans
         * here.
         */
        public int getAmount() {
            return amount;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getItem_id() {
            return item_id;
        }

        public int getLottery_quantity() {
            return lottery_quantity;
        }

        public String getName() {
            return name;
        }

        public String getOperation_code() {
            return operation_code;
        }

        public int getType() {
            return type;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setLottery_quantity(int lottery_quantity) {
            this.lottery_quantity = lottery_quantity;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperation_code(String operation_code) {
            this.operation_code = operation_code;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * The list starts as an empty ArrayList, so this never returns null unless setLottery_record
     * was given null or the public field was reassigned.
     */
    public List<LotteryBean> getLottery_record() {
        return lottery_record;
    }

    /**
     * Replaces the list reference instead of copying entries, so later changes to the passed list
     * show in this bean.
     */
    public void setLottery_record(List<LotteryBean> lottery_record) {
        this.lottery_record = lottery_record;
    }
}
