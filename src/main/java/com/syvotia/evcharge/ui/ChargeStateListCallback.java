/*
 * Receives loaded charge records for ChargeStateListActivity and updates its screen. It first
 * picks the with-network or without-network layout from the current network state, then either
 * fills the list or shows the empty layout. With records, it creates the adapter once, stores the
 * records on the activity, and feeds the adapter unless an update is in progress. It also pushes
 * the first record's status to ChargeStateManager and each record to ChargeDataRepository.
 * Failures are ignored.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.adpter.ChargeStateListAdapter;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

public class ChargeStateListCallback implements ChargeRecordPresent.ChargeRecordView {
    public final ChargeStateListActivity activity;
    public ChargeStateListCallback(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordsLoaded(List<ChargeRecordInfoBean> result) {
        // The network is checked when the result arrives, not when the request was made, so a
        // result delivered just after the connection drops still shows the without-network layout.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            ChargeStateListActivity.getNullLayout(activity).setVisibility(View.GONE);
            ChargeStateListActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            ChargeStateListActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            ChargeStateListActivity.getNullLayout(activity).setVisibility(View.GONE);
            ChargeStateListActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            ChargeStateListActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
        }
        if (result != null && result.size() != 0) {
            ChargeStateListActivity.getListView(activity).setOnItemClickListener(
                    ChargeStateListActivity.getItemClickListener(activity));
            // The adapter is built once with no records and reused on later loads; the list view
            // is bound to it only on that first build.
            if (ChargeStateListActivity.getAdapter(activity) == null) {
                ChargeStateListActivity.setAdapter(activity, new ChargeStateListAdapter(ChargeStateListActivity.getSelf(activity),
                        null, ChargeStateListActivity.isFromFeedback(activity)));
                ChargeStateListActivity.getAdapter(activity).listener = activity;

                ChargeStateListActivity.getListView(activity).setAdapter(ChargeStateListActivity.getAdapter(activity));
            }
            ChargeStateListActivity.updateRecords(activity, result);

            // While the activity reports an update in progress, the adapter keeps its old records
            // and is not redrawn.
            if (!ChargeStateListActivity.isUpdatingRecords(activity)) {
                ChargeStateListActivity.getAdapter(activity).records = ChargeStateListActivity.getRecords(activity);
                ChargeStateListActivity.getAdapter(activity).notifyDataSetChanged();
            }

            // 更新当前的充电状态
            ChargeStateManager.getInstance().updateState(
                    ChargingNotifyHelper.mapChargeStatus(result.get(0).getStatus()), result.get(0));

            // Only the first record drives the current state above; every record, the first
            // included, is written to the repository.
            for (ChargeRecordInfoBean bean : result) {
                ChargeDataRepository.getInstance(ChargeStateListActivity.getSelf(activity)).updateRecord(bean);
            }

            ChargeStateListActivity.getNullLayout(activity).setVisibility(View.GONE);
            ChargeStateListActivity.getListView(activity).setVisibility(View.VISIBLE);
        } else {
            // Both null and empty results end up here.
            ChargeStateListActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            ChargeStateListActivity.getListView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordsFailed(String errorCode, String errorMsg) {

    }
}
