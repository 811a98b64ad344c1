/*
 * Holds the absolute URLs of the welfare service's endpoints, each built by appending a fixed
 * /msapi/v1 path to one shared base address. All values are static finals, computed once when the
 * class is initialized, so every endpoint always points at the same server.
 */
package com.syvotia.welfare;

import com.syvotia.common.utils.CommonUtils;
import com.syvotia.config.ConfigManager;

public class WelfareUrls {
    /**
     * Read once at class load; a later change to the test-server setting does not change any URL
     * here.
     */
    public static final boolean testServer = CommonUtils.requestTestServer();
    /**
     * With the test server, the base comes from ConfigManager; otherwise the fixed address is
     * used, and every constant below is concatenated from this value.
     */
    public static final String baseUrl = testServer ? ConfigManager.REQUEST_BASE_URL : "https://service.example";

    public static final String moduleStrategyUrl = baseUrl + "/msapi/v1/module-strategy";

    public static final String signReportUrl = baseUrl + "/msapi/v1/report/sign";

    public static final String durationReportUrl = baseUrl + "/msapi/v1/report/duration";

    public static final String welfareVideoReportUrl = baseUrl + "/msapi/v1/report/welfare-video";

    public static final String aloneWithdrawTaskReportUrl = baseUrl + "/msapi/v1/report/alone-withdraw-task";

    public static final String receiveReportUrl = baseUrl + "/msapi/v1/report/receive";

    public static final String scratchReportUrl = baseUrl + "/msapi/v1/report/scratch";

    public static final String commonPacketReportUrl = baseUrl + "/msapi/v1/report/common-packet";

    public static final String encouPacketReportUrl = baseUrl + "/msapi/v1/report/encou-packet";

    public static final String withdrawApplyReportUrl = baseUrl + "/msapi/v1/report/withdraw-apply";

    public static final String withdrawRecordsUrl = baseUrl + "/msapi/v1/withdraw/records";

    public static final String coinRecordsUrl = baseUrl + "/msapi/v1/coin/records";

    public static final String timestampUrl = baseUrl + "/msapi/v1/system/timestamp";

    public static final String hoverBoxReportUrl = baseUrl + "/msapi/v1/report/hover-box";

    public static final String signRemindReportUrl = baseUrl + "/msapi/v1/report/sign-remind";

    public static final String noviceRewardCoinReportUrl = baseUrl + "/msapi/v1/report/novice-reward-coin";

    public static final String inviteCodeReportUrl = baseUrl + "/msapi/v1/report/invite-code";

    public static final String noviceWelfareVideoReportUrl = baseUrl + "/msapi/v1/report/novice-welfare-video";
}
