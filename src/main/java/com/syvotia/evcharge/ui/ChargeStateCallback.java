/*
 * Clears ChargeStateActivity's loading-started flag when a load fails or returns at least one
 * record. A null or empty successful result leaves the flag set.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

import java.util.List;

public class ChargeStateCallback implements ChargeDataRepository.RepositoryCallback {
    public final ChargeStateActivity activity;

    public ChargeStateCallback(ChargeStateActivity chargeStateActivity) {
        this.activity = chargeStateActivity;
    }

    @Override
    public void onSuccess(List<ChargeRecordInfoBean> chargeRecordInfoList) {
        if (chargeRecordInfoList != null && !chargeRecordInfoList.isEmpty()) {
            ChargeStateActivity.setLoadingStarted(this.activity, false);
        }
    }

    @Override
    public void onFailed() {
        ChargeStateActivity.setLoadingStarted(this.activity, false);
    }
}
