/*
 * Presenter view for WechatPayActivity. When pay info arrives it calls BReportClient's
 * reportPayResult with true and an empty string, then hands the bean to the activity's
 * bindPayResult. Failures do nothing.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.http.result.ResultWechatPayBean;
import com.syvotia.evcharge.presenter.WechatPayPresent;

public class WechatPayResultCallback implements WechatPayPresent.WechatPayView {
    public final WechatPayActivity activity;
    public WechatPayResultCallback(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayInfo(ResultWechatPayBean bean) {
        BReportClient.BReportHolder.INSTANCE.reportPayResult(
                WechatPayActivity.contextOf(activity), true, "");
        WechatPayActivity.bindPayResult(activity, bean);
    }

    @Override
    public void onPayFail(String errorCode, String errorMsg) {
    }
}
