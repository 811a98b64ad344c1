/*
 * Fragment that shows one list of warning records in a RecyclerView, or a no-data view when the
 * list is missing or empty. The list and its type come through the two-argument constructor and
 * are read when the view is created, so they must be set before the fragment's view exists.
 */
package com.syvotia.evcharge.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ChargeStatusWarningListAdapter;
import com.syvotia.evcharge.bean.StatusWarningBean;

import java.util.List;

public class ChargeStatusWarningFragment extends BaseFragment {

    /**
     * Which warnings a tab lists: all of them, power anomalies or high temperature.
     */
    public enum WarningListType {
        WARNING_LIST_TYPE_ALL,
        WARNING_LIST_TYPE_POWER,
        WARNING_LIST_TYPE_TEMP
    }

    public WarningListType type;
    /**
     * Handed to the adapter as is; null and empty both end in the no-data view.
     */
    public List<StatusWarningBean> warnings;

    public ChargeStatusWarningFragment() {
    }

    public ChargeStatusWarningFragment(WarningListType type, List<StatusWarningBean> warnings) {
        this.type = type;
        this.warnings = warnings;
    }
    public View noDataView;
    public ChargeStatusWarningListAdapter adapter;
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evcharge_status_warning_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataView = view.findViewById(R.id.warning_list_no_data);
        recyclerView = view.findViewById(R.id.warning_recycler_view);
        // A null list skips creating the adapter, so adapter stays null in this case.
        if(warnings == null){
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            adapter = new ChargeStatusWarningListAdapter(warnings);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Exactly one of the two views is visible: for example, 3 warnings show the list and
            // hide the no-data view, while 0 warnings do the reverse.
            noDataView.setVisibility(warnings.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(warnings.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
