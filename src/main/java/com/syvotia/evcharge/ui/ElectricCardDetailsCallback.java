/*
 * Receives loaded electric card details from the presenter and switches the activity's layouts,
 * first by network state and then by whether any cards arrived. The second step runs after the
 * first and can show the empty layout again, so the two blocks must keep this order. For example,
 * being offline with an empty list leaves both the no-network layout and the empty layout visible,
 * with the list hidden.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.adpter.ElectcardDetailAdapter;
import com.syvotia.evcharge.http.result.ResultElectcardDetailBean;
import com.syvotia.evcharge.presenter.ElectricCardDetailPresenter;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

public class ElectricCardDetailsCallback implements ElectricCardDetailPresenter.ElectricCardDetailView {
    public final ElectricCardDetailsActivity activity;

    public ElectricCardDetailsCallback(ElectricCardDetailsActivity electricCardDetailsActivity) {
        activity = electricCardDetailsActivity;
    }

    public void onElectricCardDetailsLoaded(List<ResultElectcardDetailBean> cards) {
        // The network check uses the HTTP library's stored context, not the activity.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            ElectricCardDetailsActivity.getNullLayout(activity).setVisibility(View.GONE);
            ElectricCardDetailsActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            ElectricCardDetailsActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            ElectricCardDetailsActivity.getNullLayout(activity).setVisibility(View.GONE);
            ElectricCardDetailsActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            ElectricCardDetailsActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
        }
        if (cards == null || cards.size() == 0) {
            ElectricCardDetailsActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            ElectricCardDetailsActivity.getListView(activity).setVisibility(View.GONE);
        } else {
            // A fresh adapter is built on every load instead of refilling the old one, and it is
            // stored on the activity before being attached to the list.
            ElectricCardDetailsActivity.setCardAdapter(activity, new ElectcardDetailAdapter(activity, cards));
            ElectricCardDetailsActivity.getListView(activity).setAdapter(ElectricCardDetailsActivity.getCardAdapter(activity));
            ElectricCardDetailsActivity.getCardAdapter(activity).notifyDataSetChanged();
            ElectricCardDetailsActivity.getNullLayout(activity).setVisibility(View.GONE);
            ElectricCardDetailsActivity.getListView(activity).setVisibility(View.VISIBLE);
        }
    }
}
