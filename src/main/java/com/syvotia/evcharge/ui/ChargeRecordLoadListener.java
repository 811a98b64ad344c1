/*
 * Takes the charge record list from ChargeDataRepository and stores the first record's state as
 * the current charge info in the ChargeStateManager singleton. A null or empty list, and a
 * failure, leave the current info unchanged. The activity passed to the constructor is not kept.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class ChargeRecordLoadListener implements ChargeDataRepository.RepositoryCallback {
    public ChargeRecordLoadListener(ElectricCardRecordActivity electricCardRecordActivity) {
    }

    @Override
    public void onSuccess(List<ChargeRecordInfoBean> records) {
        Log.d("Chargestate", "mStopped:");
        if (records != null && records.size() > 0) {
            // Only element 0 is used, on the basis that the repository returns the latest record
            // first.
            ChargeRecordInfoBean bean = records.get(0);
            //记录最新一条充电记录的状态
            ChargeStateManager.ChargeInfo pChargeInfo = new ChargeStateManager.ChargeInfo();
            // beginTime is the moment this result arrived, not a time read from the record.
            pChargeInfo.beginTime = System.currentTimeMillis();
            // The record's raw status is converted through ChargingNotifyHelper.mapChargeStatus
            // before it is stored.
            pChargeInfo.state = ChargingNotifyHelper.mapChargeStatus(bean.getStatus());
            pChargeInfo.chargeId = bean.getCharge_record_id();
            pChargeInfo.deviceUniqNo = bean.getDevice_uniq_no();
            pChargeInfo.seatStatus = bean.getSeat_status();
            pChargeInfo.payStatusBy3rd = bean.getPay_status_by_3rd();
            pChargeInfo.operator = bean.getOperation_code();
            ChargeStateManager.getInstance().setCurrentChargeInfo(pChargeInfo);
        }
    }

    @Override
    public void onFailed() {

    }
}
