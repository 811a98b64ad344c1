/*
 * Builds the scratch endpoint URLs once at class load, using the configured base when
 * CommonUtils.requestTestServer() returns true and a fixed host otherwise.
 */
package com.syvotia.scratch;

import com.syvotia.common.utils.CommonUtils;
import com.syvotia.config.ConfigManager;

public class ScratchUrls {
    public static final String baseUrl = CommonUtils.requestTestServer() ? ConfigManager.REQUEST_BASE_URL : "http://service.example";
    /**
     * 刮刮卡的排行榜数据接口。
     */
    public static final String rankUrl;
    public static final String reportUrl;

    static {
        String strategyUrl = baseUrl + "/msapi/v1/module-strategy";
        rankUrl = baseUrl + "/msapi/v1/scratch/rank";
        reportUrl = baseUrl + "/msapi/v1/report/scratch";
    }
}
