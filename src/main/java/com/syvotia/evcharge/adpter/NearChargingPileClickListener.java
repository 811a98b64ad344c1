/*
 * Click listener that passes the bound station bean's device unique number to the adapter's static
 * selectStation, so each row selects the pile it was created for.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.bean.StationDetailBean;

public class NearChargingPileClickListener implements View.OnClickListener {

    public final NearChargingPileAdapter adapter;
    public final StationDetailBean bean;

    public NearChargingPileClickListener(NearChargingPileAdapter adapter, StationDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NearChargingPileAdapter.selectStation(adapter, bean.getDevice_uniq_no());
    }

}
