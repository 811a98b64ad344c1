/*
 * Click listener that hands the bound station bean's device unique number to the adapter's static
 * startChargeActivity, so each row starts charging on the pile it was built for.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.bean.StationDetailBean;

public class LocalChargingPileClickListener implements View.OnClickListener {

    public final LocalChargingPileAdapter adapter;
    public final StationDetailBean bean;

    public LocalChargingPileClickListener(LocalChargingPileAdapter adapter, StationDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LocalChargingPileAdapter.startChargeActivity(adapter, bean.getDevice_uniq_no());
    }

}
