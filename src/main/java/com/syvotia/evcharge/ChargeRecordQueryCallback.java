/*
 * Handles the charge-record query result for the main fragment. A non-empty list makes its last
 * entry the fragment's current record, may register the message listener, and refreshes the
 * charge-state display. An empty or null list is only logged.
 */
package com.syvotia.evcharge;

import android.util.Log;

import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

import java.util.List;

public class ChargeRecordQueryCallback implements ChargeDataRepository.RepositoryCallback {

    public final EvchargeMainFragment fragment;

    public ChargeRecordQueryCallback(EvchargeMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ChargeRecordInfoBean> list) {
        Log.d(EvchargeMainFragment.logTagOf(fragment), "GetChargeRecordCallBack");
        if (list != null && !list.isEmpty()) {
            Log.d(EvchargeMainFragment.logTagOf(fragment), "GetChargeRecordCallBack is hasdata");
            EvchargeMainFragment.setChargeRecord(fragment, list.get(list.size() -1));
            // The message listener is registered only while ChargeStateManager reports state 1,
            // but the refresh below runs for every non-empty list.
            if (1 == ChargeStateManager.getInstance().getCurrentState()){
                EvchargeMainFragment.runRegisterMessageListener(fragment);
            }
            EvchargeMainFragment.runRefreshChargeState(fragment);
        }else {
            Log.d(EvchargeMainFragment.logTagOf(fragment), "GetChargeRecordCallBack is null");
        }
    }

    @Override
    public void onFailed() {
    }
}
