/*
 * Click handler bound to one charge record's start-new button: it clears the adapter's selection
 * and then reads that record's device number.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

public class ChargeRecordClickListener implements View.OnClickListener {
	public final ElectricCardRecordAdapter adapter;
	public final ChargeRecordInfoBean record;

	public ChargeRecordClickListener(ElectricCardRecordAdapter adapter, ChargeRecordInfoBean record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		ElectricCardRecordAdapter.clearSelection(adapter);
		record.getDevice_uniq_no();
		throw null;
	}
}
