/*
 * Holds payment discount info as Strings: a description, a monthly count, a per-use amount, a
 * title and a running total. It has getters but no setters, so only the public fields can change
 * its values.
 */
package com.syvotia.evcharge.http.result;

/**
 * 功 能：融合支付优惠信息
 */
public class ResultUniPayInfoBean extends ResultBaseBean {

    public String instructions_desc;// 说明
    public String per_month_times;// 每月优惠次数
    public String reduced_amount;// 每次优惠金额
    public String title;// 标题
    public String total_reduced_amount;// 累计优惠

    public String getInstructions_desc() {
        return instructions_desc;
    }

    public String getPer_month_times() {
        return per_month_times;
    }

    public String getReduced_amount() {
        return reduced_amount;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_reduced_amount() {
        return total_reduced_amount;
    }
}
