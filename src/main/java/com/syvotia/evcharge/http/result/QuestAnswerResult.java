/*
 * Response wrapper for the common-problem list, adding a data field to the shared base result.
 */
package com.syvotia.evcharge.http.result;

/**
 * 常见问题
 * "data":[
 * {"title":"1.如何计算充电费用？",
 * "answer":"目前我们的充电费用是充电桩计费单元按实际每1分钟统计进行计费，包括充电费用和充电服务费用两部分。充电费用：单价0.4670元，充电服务费：单价0.3800元。实际费用以实拍详情单为准。"
 * }],
 */
public class QuestAnswerResult extends ResultBaseBean {
    private String data;
}
