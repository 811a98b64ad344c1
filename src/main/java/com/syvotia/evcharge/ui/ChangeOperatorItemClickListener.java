/*
 * Handles a tap on an operator row in ChangeOperatorActivity: it records the tapped operator's
 * code on the activity, marks the row in the adapter, saves the operator's code and short name to
 * shared preferences, and redraws the list.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.adpter.ChangeOperatorAdapter;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class ChangeOperatorItemClickListener implements AdapterView.OnItemClickListener {
    public final ChangeOperatorActivity activity;
    public ChangeOperatorItemClickListener(ChangeOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code comes from the activity's operator list, while the saved values come from the
        // adapter's list; both are read at the same position.
        ChangeOperatorActivity.setSelectedCode(activity,
                ChangeOperatorActivity.getOperatorList(activity).get(position).getOperation_code());

        ChangeOperatorAdapter adapter = ChangeOperatorActivity.getAdapter(activity);
        adapter.selectedPosition = position;
        Log.d(adapter.tag ,"position = " + position);

        SharedPrefsHelper.getInstance(adapter.context).putString("evcharge_user_choose_wallt_code",
                adapter.operators.get(position).getOperation_code());
        SharedPrefsHelper.getInstance(adapter.context).putString("evcharge_user_choose_wallt_short",
                adapter.operators.get(position).getOperation_short());
        // Redraws last, so the adapter shows the new selectedPosition.
        adapter.notifyDataSetChanged();
    }
}
