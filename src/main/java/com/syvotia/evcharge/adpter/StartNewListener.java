/*
 * Handles a tap on a record's start-new button by saving the record's device number on the records
 * screen and asking that screen's data loader for the charge status.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.ui.RechargeRecordAdapterListener;

public class StartNewListener implements View.OnClickListener{

    public final ChargeRecordAdapter owner;
    public final ChargeRecordInfoBean bean;

    public StartNewListener(ChargeRecordAdapter owner, ChargeRecordInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ChargeRecordAdapter.StartNewCallback startNewCallback = owner.startNewCallback;
        String deviceNo = bean.getDevice_uniq_no();
        // Requires the adapter's startNewCallback to be a RechargeRecordAdapterListener, whose
        // activity field names the screen to act on.
        RechargeRecordAdapterListener listener = (RechargeRecordAdapterListener) startNewCallback;
        // The device number is stored on the activity first; the charge-status check that follows
        // opens the charge page with it.
        RechargeRecordActivity.setStationNumber(listener.activity, deviceNo);
        RechargeRecordActivity.getDataLoader(listener.activity).requestChargeStatus(listener.activity);
    }
}
