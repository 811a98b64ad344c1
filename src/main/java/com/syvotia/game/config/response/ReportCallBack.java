package com.syvotia.game.config.response;

/**
 * Result of a coin report: the coins credited, or the failure message.
 */
public interface ReportCallBack {
    void onSuccess(int coins);

    void onFail(String msg);
}
