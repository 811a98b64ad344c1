/*
 * Applies a fresh charge-record list to the main fragment and to shared state. A non-empty list
 * sets the current record and charge id from its last entry, registers the message listener,
 * stores the list in ChargeDataRepository and pushes one ChargeInfo per record into
 * ChargeStateManager. An empty or null list instead removes any registered message listener. Every
 * outcome, failure included, ends with a charge-state refresh.
 */
package com.syvotia.evcharge;

import android.util.Log;

import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class ChargeRecordSyncCallback implements ChargeRecordPresenter.ChargeRecordCallback {

    public final EvchargeMainFragment fragment;

    public ChargeRecordSyncCallback(EvchargeMainFragment fragment){
        this.fragment = fragment;
    }



    @Override
    public void onRecords(List<ChargeRecordInfoBean> list) {
        if (list != null && !list.isEmpty()) {
            EvchargeMainFragment.setChargeRecord(fragment, list.get(list.size() -1));
            // This must follow the line above, since the charge id is read back from the record
            // just stored.
            EvchargeMainFragment.setChargeId(fragment, EvchargeMainFragment.chargeRecordOf(fragment).getCharge_record_id());
            EvchargeMainFragment.runRegisterMessageListener(fragment);
            ChargeDataRepository.getInstance(EvchargeMainFragment.contextOf(fragment)).setCurrentChargeRecords(list);

            for (ChargeRecordInfoBean recordInfoBean : list) {
                // setCurrentChargeInfo is called once per record, in list order, each time with a
                // new ChargeInfo. beginTime is back-dated from now: a real charge time of 30 gives
                // now minus 1,800,000 ms.
                ChargeStateManager.ChargeInfo currentChargeInfo = new ChargeStateManager.ChargeInfo();
                currentChargeInfo.state = ChargingNotifyHelper.mapChargeStatus(recordInfoBean.getStatus());
                currentChargeInfo.chargeId = recordInfoBean.getCharge_record_id();
                // real charge time is in minutes
                currentChargeInfo.beginTime = System.currentTimeMillis() - recordInfoBean.getReal_charge_time() * 60 * 1000;
                currentChargeInfo.deviceUniqNo = recordInfoBean.getDevice_uniq_no();
                currentChargeInfo.seatStatus = recordInfoBean.getSeat_status();
                currentChargeInfo.payStatusBy3rd = recordInfoBean.getPay_status_by_3rd();
                ChargeStateManager.getInstance().setCurrentChargeInfo(currentChargeInfo);
            }

            Log.d(EvchargeMainFragment.logTagOf(fragment), "GetChargeStatusCallback : has data");
            EvchargeMainFragment.runRefreshChargeState(fragment);
        }else {
            // Only the listener is detached here; the fragment's stored record and charge id keep
            // their previous values.
            if (EvchargeMainFragment.messageListenerOf(fragment) != null) {
                MessageCache.getInstance().removeListener(EvchargeMainFragment.messageListenerOf(fragment));
            }
            Log.d(EvchargeMainFragment.logTagOf(fragment), "GetChargeStatusCallback : has no data");
            EvchargeMainFragment.runRefreshChargeState(fragment);
        }
    }

    @Override
    public void onFail(int reason) {
        // A failed query still refreshes, so the view reflects whatever state is already held.
        EvchargeMainFragment.runRefreshChargeState(fragment);
    }
}
