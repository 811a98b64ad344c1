/*
 * Serializable holder for a lottery draw result with four int fields, each with a plain getter and
 * setter.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

public class LotteryCodeBean implements Serializable {

    public int hit_item_id; //奖品id
    public int quantity; //数量
    /**
     * Being int fields, each defaults to 0 when unset, so an unset value cannot be told from a
     * real zero.
     */
    public int remaining_count;
    public int type;

    public int getHit_item_id() {
        return hit_item_id;
    }

    public void setHit_item_id(int hit_item_id) {
        this.hit_item_id = hit_item_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRemaining_count() {
        return remaining_count;
    }

    public void setRemaining_count(int remaining_count) {
        this.remaining_count = remaining_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
