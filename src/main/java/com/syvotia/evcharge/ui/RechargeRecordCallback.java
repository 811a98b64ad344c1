/*
 * Fills RechargeRecordActivity with charge records and handles load failures. Each result ends the
 * pull-to-refresh, picks the online or offline layout from the current network state, and then
 * shows a freshly built list adapter or the empty layout. The first record updates
 * ChargeStateManager, and all records go to ChargeDataRepository, but only when the first record's
 * charge id matches the latest charge the manager holds. On failure, code -1000 switches to the
 * offline layout and any other code shows the empty layout.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.adpter.ChargeRecordAdapter;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

public class RechargeRecordCallback implements ChargeRecordPresent.ChargeRecordView {
    public final RechargeRecordActivity activity;
    public RechargeRecordCallback(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordsLoaded(List<ChargeRecordInfoBean> result) {
        // finishRefresh(200) closes the refresh header after a 200 ms delay; it runs before any
        // branch, so the header stops whatever the result is.
        RechargeRecordActivity.getRefreshLayout(activity).finishRefresh(200);
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            RechargeRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            RechargeRecordActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            RechargeRecordActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            RechargeRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            RechargeRecordActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            RechargeRecordActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
        }
        if (result != null && result.size() != 0) {
            RechargeRecordActivity.getRecordList(activity).setOnItemClickListener(
                    RechargeRecordActivity.getItemClickListener(activity));
            // Unlike the charge state list screen, a new adapter is built with the result list on
            // every load, and its three callbacks are wired before it is set on the list.
            RechargeRecordActivity.setRecordAdapter(activity, new ChargeRecordAdapter(
                    RechargeRecordActivity.getSelf(activity), result, RechargeRecordActivity.isFromFeedback(activity)));
            RechargeRecordActivity.getRecordAdapter(activity).operationListener = activity;
            RechargeRecordActivity.getRecordAdapter(activity).scanCallback =
                    RechargeRecordActivity.getRecordItemListener(activity);
            RechargeRecordActivity.getRecordAdapter(activity).startNewCallback =
                    RechargeRecordActivity.getRecordActionListener(activity);
            RechargeRecordActivity.getRecordList(activity).setAdapter(RechargeRecordActivity.getRecordAdapter(activity));
            RechargeRecordActivity.getRecordAdapter(activity).notifyDataSetChanged();

            // 更新当前的充电状态
            if (result.get(0).getCharge_record_id() == ChargeStateManager.getInstance().getLatestChargeInfo().chargeId) {
                // Reached only when the charge ids match, e.g. when the first record's id equals
                // the manager's latest chargeId; the other records are never compared.
                ChargeStateManager.getInstance().updateState(
                        ChargingNotifyHelper.mapChargeStatus(result.get(0).getStatus()), result.get(0));

                // The repository writes sit inside the id check, so a list whose first record
                // belongs to another charge is not stored.
                for (ChargeRecordInfoBean bean : result) {
                    ChargeDataRepository.getInstance(RechargeRecordActivity.getSelf(activity)).updateRecord(bean);
                }

            }

            RechargeRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            RechargeRecordActivity.getRecordList(activity).setVisibility(View.VISIBLE);
        } else {
            RechargeRecordActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            RechargeRecordActivity.getRecordList(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordsFailed(String errorCode, String errorMsg) {
        // For -1000 the empty layout and the list keep their visibility; only the two network
        // layouts swap.
        if (errorCode.equals("-1000")) {
            RechargeRecordActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            RechargeRecordActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            RechargeRecordActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            RechargeRecordActivity.getRecordList(activity).setVisibility(View.GONE);
        }
        // Here the refresh ends after the layouts change, the reverse of the order in
        // onRecordsLoaded.
        RechargeRecordActivity.getRefreshLayout(activity).finishRefresh(200);
    }
}
