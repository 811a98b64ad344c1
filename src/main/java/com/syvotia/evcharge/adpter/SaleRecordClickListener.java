/*
 * Handles a tap on a discount record's more view by passing the record's charge id to the
 * adapter's callback. The callback is fetched at click time, so one set after the row was bound is
 * still used. It must implement SaleUseRecordItemListener, or the cast throws ClassCastException.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.http.result.ResultSaleUserRecordBean;
import com.syvotia.evcharge.ui.SaleUseRecordItemListener;

public class SaleRecordClickListener implements View.OnClickListener {
    public final SaleRecordAdapter adapter;
    public final ResultSaleUserRecordBean bean;

    public SaleRecordClickListener(SaleRecordAdapter adapter, ResultSaleUserRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        SaleRecordAdapter.SaleRecordCallback callback = SaleRecordAdapter.getCallback(this.adapter);
        long chargeId = this.bean.getCharge_id();
        ((SaleUseRecordItemListener) callback).onItemClick(chargeId);
    }
}
