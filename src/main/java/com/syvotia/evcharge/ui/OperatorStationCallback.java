/*
 * Presenter callback that puts loaded operator stations into the activity's adapter and switches
 * between the empty layout and the recycler view.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.presenter.OperatorPresenter;

import java.util.List;

public class OperatorStationCallback implements OperatorPresenter.OperatorListener {
    public final OperatorActivity activity;

    public OperatorStationCallback(OperatorActivity operatorActivity) {
        activity = operatorActivity;
    }

    public void onStationsLoaded(List<StationDetailBean> stationDetailBeans) {
        // The list must not be null; an empty list shows the empty layout.
        if (stationDetailBeans.size() == 0) {
            OperatorActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            OperatorActivity.getRecyclerView(activity).setVisibility(View.GONE);
        } else {
            OperatorActivity.getNullLayout(activity).setVisibility(View.GONE);
            OperatorActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
        }

        // The adapter's list field is pointed at the given list itself before the redraw.
        OperatorActivity.getPileAdapter(activity).stations = stationDetailBeans;
        OperatorActivity.getPileAdapter(activity).notifyDataSetChanged();
    }
}
