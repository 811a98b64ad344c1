/*
 * Callback for pending charge records on the recharge record screen. Any records open the paying
 * dialog with them. When there are none, stale records are cleared and the charge screen opens.
 * Failures are ignored.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class RechargeRecordPendingCallback implements ChargeRecordPresenter.ChargeRecordCallback {
    public final RechargeRecordActivity activity;

    @Override
    public void onRecords(List<ChargeRecordInfoBean> records) {
        // A null list is handled the same way as an empty one.
        if (records != null && !records.isEmpty()) {
            if (records.size() > 0) {
                RechargeRecordActivity.showPayingDialog(this.activity, records);
            }
        } else {
            // Stale records are cleared before the charge screen starts.
            ChargingNotifyHelper.removeStaleRecords();
            RechargeRecordActivity.startChargeActivity(this.activity);
        }
    }

    @Override
    public void onFail(int errorCode) {
    }

    public RechargeRecordPendingCallback(RechargeRecordActivity activity) {
        this.activity = activity;
    }
}
