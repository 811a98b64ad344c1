/*
 * Receives the result of the hover box reward report. A success sets adLoading, which makes
 * HoverBoxAdListener.onClose show the reward coins instead of finishing. A failure changes
 * nothing.
 */
package com.syvotia.game.activity;

import com.syvotia.game.config.response.ReportCallBack;

public class HoverBoxReportCallback implements ReportCallBack {
    public final HoverBoxAdListener owner;

    public HoverBoxReportCallback(HoverBoxAdListener adListener) {
        this.owner = adListener;
    }

    @Override
    public void onSuccess(int coins) {
        owner.activity.adLoading = true;
    }

    @Override
    public void onFail(String msg) {

    }
}
