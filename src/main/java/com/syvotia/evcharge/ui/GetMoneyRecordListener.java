/*
 * Binds the withdrawal-record activity to the presenter's view interface, keeping that activity
 * for later callbacks.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.GetMoneyRecordPresent;

/**
 * 提现记录的接口实现
 */
public class GetMoneyRecordListener implements GetMoneyRecordPresent.GetMoneyRecordView {
    public final GetMoneyRecordActivity activity;

    public GetMoneyRecordListener(GetMoneyRecordActivity activity) {
        this.activity = activity;
    }
}
