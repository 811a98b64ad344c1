/*
 * Updates the sale-use record screen from SaleUseRecordPresenter results. On error it shows the
 * empty layout and hides the list. On load it first picks the online or offline layout from
 * current connectivity. It then shows the empty layout for a null or empty list, or builds a
 * SaleRecordAdapter wired to the activity's item listener and shows the list.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.adpter.SaleRecordAdapter;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ResultSaleUserRecordBean;
import com.syvotia.evcharge.presenter.SaleUseRecordPresenter;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

public class SaleUseRecordCallback implements SaleUseRecordPresenter.ChargeRecordView {
    public final SaleUseRecordActivity activity;

    public SaleUseRecordCallback(SaleUseRecordActivity activity) {
        this.activity = activity;
    }

    public void onError() {
        EvchargeUtils.logDebug(SaleUseRecordActivity.TAG, "FAIL");
        SaleUseRecordActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
        SaleUseRecordActivity.getListView(activity).setVisibility(View.GONE);
    }

    public void onLoaded(List<ResultSaleUserRecordBean> mTopUpRecordList) {
        // Connectivity only decides which of the two network layouts is visible; the list below is
        // handled the same way in both cases.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            SaleUseRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            SaleUseRecordActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            SaleUseRecordActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            SaleUseRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
            SaleUseRecordActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            SaleUseRecordActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
        }
        // For example, an empty list leaves the empty layout visible and returns before any
        // adapter is created, so an adapter from an earlier load stays set on the list view.
        if (mTopUpRecordList == null || mTopUpRecordList.size() == 0) {
            SaleUseRecordActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            SaleUseRecordActivity.getListView(activity).setVisibility(View.GONE);
            return;
        }
        SaleUseRecordActivity.setAdapter(activity, new SaleRecordAdapter(activity, mTopUpRecordList));
        // The item listener is set on the new adapter before the adapter is attached to the list
        // view.
        SaleUseRecordActivity.getAdapter(activity).callback = SaleUseRecordActivity.getItemListener(activity);
        SaleUseRecordActivity.getListView(activity).setAdapter(SaleUseRecordActivity.getAdapter(activity));
        SaleUseRecordActivity.getAdapter(activity).notifyDataSetChanged();
        SaleUseRecordActivity.getNullLayout(activity).setVisibility(View.GONE);
        SaleUseRecordActivity.getListView(activity).setVisibility(View.VISIBLE);
    }
}
