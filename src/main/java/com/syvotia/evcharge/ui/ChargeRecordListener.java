/*
 * Repository callback that turns the first loaded charge record into the current charge state held
 * by the ChargeStateManager singleton. The RechargeRecordActivity passed to the constructor is not
 * stored. A null or empty list, or a failure, leaves the current state as it was.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class ChargeRecordListener implements ChargeDataRepository.RepositoryCallback {
    public ChargeRecordListener(RechargeRecordActivity activity) {
    }

    @Override
    public void onSuccess(List<ChargeRecordInfoBean> recordInfoBeanList) {
        Log.d("Chargestate", "mStopped:");
        ChargeStateManager.ChargeInfo currentChargeInfo;
        if (recordInfoBeanList != null && recordInfoBeanList.size() > 0) {
            // Only the first record is used; any others are ignored.
            ChargeRecordInfoBean chargeInfo = recordInfoBeanList.get(0);
            currentChargeInfo = new ChargeStateManager.ChargeInfo();
            // beginTime is the device time at which this callback runs, not a time taken from the
            // record.
            currentChargeInfo.beginTime = System.currentTimeMillis();
            // The record's raw status is converted by ChargingNotifyHelper before it is stored.
            currentChargeInfo.state = ChargingNotifyHelper.mapChargeStatus(chargeInfo.getStatus());
            currentChargeInfo.chargeId = chargeInfo.getCharge_record_id();
            currentChargeInfo.deviceUniqNo = chargeInfo.getDevice_uniq_no();
            currentChargeInfo.seatStatus = chargeInfo.getSeat_status();
            currentChargeInfo.payStatusBy3rd = chargeInfo.getPay_status_by_3rd();
            currentChargeInfo.operator = chargeInfo.getOperation_code();
            ChargeStateManager.getInstance().setCurrentChargeInfo(currentChargeInfo);
        }
    }

    @Override
    public void onFailed() {
    }
}
