/*
 * Handles the charge record query for the commonly used screen. Returned records are shown in a
 * pay dialog, while a null or empty result clears stale records and opens the charge screen.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class CommonlyUsedRecordCallback implements ChargeRecordPresenter.ChargeRecordCallback {
    public final CommonlyUsedActivity activity;

    public CommonlyUsedRecordCallback(CommonlyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecords(List<ChargeRecordInfoBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            int size = beans.size();
            // After the non-empty check above, this test is always true.
            if (size > 0) {
                CommonlyUsedActivity.showPayChargingDialog(activity, beans);
            }
        } else {
            ChargingNotifyHelper.removeStaleRecords();
            CommonlyUsedActivity.launchChargeActivity(activity);
        }
    }

    @Override
    public void onFail(int errorCode) {

    }
}
