/*
 * Takes loaded charge-card records from the presenter and updates the record screen: it ends the
 * refresh, picks the network or no-network layout, then either binds a new adapter over the
 * records or shows the empty layout. When the newest record matches the charge that
 * ChargeStateManager tracks, it also updates the manager and saves the records.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.adpter.ElectricCardRecordAdapter;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ElectricCardRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

public class ElectricCardRecordCallback implements ElectricCardRecordPresenter.ChargeRecordView {
    public final ElectricCardRecordActivity activity;

    public ElectricCardRecordCallback(ElectricCardRecordActivity activity) {
        this.activity = activity;
    }

    public void onRecordsLoaded(List<ChargeRecordInfoBean> records) {
        // The refresh indicator closes after a 200 ms delay, whatever the result.
        ElectricCardRecordActivity.getRefreshLayout(activity).finishRefresh(200);
        // Exactly one of the with-network and without-network layouts stays visible; the empty
        // layout is hidden here and may be shown again below.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            ElectricCardRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            ElectricCardRecordActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            ElectricCardRecordActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            ElectricCardRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            ElectricCardRecordActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            ElectricCardRecordActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
        }
        if (records != null && records.size() != 0) {
            // Each delivery builds a fresh adapter, sets the activity as its selection listener
            // and adds the item callback, and only then attaches the adapter to the list.
            ElectricCardRecordActivity.getListView(activity).setOnItemClickListener(ElectricCardRecordActivity.getItemClickListener(activity));
            ElectricCardRecordActivity.assignAdapter(activity, new ElectricCardRecordAdapter(ElectricCardRecordActivity.getContext(activity), records, ElectricCardRecordActivity.isFromFeedback(activity)));
            ElectricCardRecordActivity.getAdapter(activity).selectionListener = activity;
            ElectricCardRecordActivity.getAdapter(activity).setRecordCallback(ElectricCardRecordActivity.getItemListener(activity));
            ElectricCardRecordActivity.getListView(activity).setAdapter(ElectricCardRecordActivity.getAdapter(activity));
            ElectricCardRecordActivity.getAdapter(activity).notifyDataSetChanged();
            // Only the first record is compared with the latest tracked charge. On a match, its
            // status goes through ChargingNotifyHelper.mapChargeStatus before updating the
            // manager, and every record is saved, not just the first.
            if (records.get(0).getCharge_record_id() == ChargeStateManager.getInstance().getLatestChargeInfo().chargeId) {
                ChargeStateManager.getInstance().updateState(ChargingNotifyHelper.mapChargeStatus(records.get(0).getStatus()), records.get(0));
                for (ChargeRecordInfoBean record : records) {
                    ChargeDataRepository.getInstance(ElectricCardRecordActivity.getContext(activity)).updateRecord(record);
                }
            }
            ElectricCardRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            ElectricCardRecordActivity.getListView(activity).setVisibility(View.VISIBLE);
        } else {
            // A null or empty list shows the empty layout and hides the list.
            ElectricCardRecordActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            ElectricCardRecordActivity.getListView(activity).setVisibility(View.GONE);
        }
    }
}
