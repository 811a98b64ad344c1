/*
 * Holds one page of refund records: a list of RefundRecordData plus a total count. getData and
 * setData read and replace the items field, so the accessor names and the field name differ. Each
 * record carries the refunded amount, order number, reason, status, request and success times, and
 * the operator hotline.
 */
package com.syvotia.evcharge.http.result.refund;

import com.syvotia.evcharge.http.result.ResultBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultRefundRecordBean extends ResultBaseBean{

    /**
     * Starts as an empty list, so getData returns a non-null list unless setData is passed null.
     */
    public List<RefundRecordData> items =new ArrayList<>();
    /**
     * Set apart from items, so it need not equal items.size().
     */
    public int total;

    public List<RefundRecordData> getData() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the passed reference rather than a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<RefundRecordData> data) {
        this.items = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested and Serializable, so a record can be built and serialized without an outer
     * ResultRefundRecordBean.
     */
    public static class RefundRecordData implements Serializable{
        public String refund_balance;// 退款金额
        public String refund_order;   // 退款单号
        public String refund_reason; // 退款原因
        /**
         * An int that stays 0 when never assigned.
         */
        public int refund_status;   // 退款状态
        public String refund_time; // 退款时间
        /**
         * Kept apart from refund_time and null until assigned, so a record can have a request time
         * without a success time.
         */
        public String refund_success_time; // 退款成功时间
        public String hotline;  // 运营商电话

        public String getHotline() {
            return hotline;
        }

        public String getRefund_balance() {
            return refund_balance;
        }

        public String getRefund_order() {
            return refund_order;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public String getRefund_success_time() {
            return refund_success_time;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public void setRefund_balance(String refund_balance) {
            this.refund_balance = refund_balance;
        }

        public void setRefund_order(String refund_order) {
            this.refund_order = refund_order;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public void setRefund_success_time(String refund_success_time) {
            this.refund_success_time = refund_success_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }



    }
}
