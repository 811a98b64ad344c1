/*
 * Handles the charge record query for the nearby charging pile screen. Returned records open a pay
 * dialog, while a null or empty result clears stale records and opens the charge screen.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class NearChargingPileRecordCallback implements ChargeRecordPresenter.ChargeRecordCallback {
    public final NearChargingPileActivity activity;

    public NearChargingPileRecordCallback(NearChargingPileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecords(List<ChargeRecordInfoBean> beans) {
        if ((beans != null) && !beans.isEmpty()) {
            int size = beans.size();
            // After the non-empty check above, this test is always true.
            if (size > 0) {
                NearChargingPileActivity.showPayDialog(activity, beans);
            }
        } else {
            ChargingNotifyHelper.removeStaleRecords();
            NearChargingPileActivity.launchChargeActivity(activity);
        }
    }

    @Override
    public void onFail(int errorCode) {

    }
}
