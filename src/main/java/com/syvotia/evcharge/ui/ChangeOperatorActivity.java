/*
 * Displays the operator list passed in the launching intent, moves the operator whose code matches
 * the stored wallt code to the top, and returns the chosen code to the caller on back. onCreate
 * reorders the list, fills ChangeOperatorAdapter's fields directly and attaches item and back
 * click listeners built with this activity. The static accessors read the list and adapter and
 * store selectedCode, which onBackPressed sends back.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ChangeOperatorAdapter;
import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;

public class ChangeOperatorActivity extends EvchargeBaseActivity{
    public ListView listView;
    public ArrayList<ResultOperatorListBean> operatorList;
    public ChangeOperatorAdapter adapter;
    public String selectedCode;

    /**
     * Stores the code that onBackPressed later returns, and hands it back so a caller can use it
     * inline.
     */
    public static String setSelectedCode(ChangeOperatorActivity activity, String code) {
        activity.selectedCode = code;
        return code;
    }

    public static ChangeOperatorAdapter getAdapter(ChangeOperatorActivity activity) {
        return activity.adapter;
    }

    public static ArrayList<ResultOperatorListBean> getOperatorList(ChangeOperatorActivity activity) {
        return activity.operatorList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_change_operator_layout);
        // The extra may be absent, leaving operatorList null; the reordering is then skipped and
        // the adapter receives null.
        operatorList = (ArrayList<ResultOperatorListBean>) getIntent().getSerializableExtra("evcharge_operator_list");
        if (operatorList != null) {
            String walltCode = SharedPrefsHelper.getInstance(ChangeOperatorActivity.this).getPrefs().getString("evcharge_user_choose_wallt_code", "");
            // An empty stored code, which is also the default when nothing was saved, keeps the
            // intent order.
            if (!"".equals(walltCode)) {
                ArrayList<ResultOperatorListBean> list = new ArrayList<>();
                // 将用户已选的运营商排在列表首位
                for (int i = 0; i < operatorList.size(); i++) {
                    ResultOperatorListBean b = operatorList.get(i);
                    // Example: with A, B, C and a saved code equal to B's, list becomes B, A, C:
                    // the match first, then the other indexes in their original order.
                    if (walltCode.equals(b.getOperation_code())) {
                        list.add(b);
                        for (int j = 0; j < operatorList.size(); j++) {
                            if (j == i) {} else {
                                list.add(operatorList.get(j));
                            }
                        }
                    }
                }
                // If nothing matched, list is empty and the original order is kept rather than
                // showing no operators.
                if (!list.isEmpty()) {
                    operatorList = list;
                }
            }
        }
        listView = (ListView) findViewById(R.id.list);
        adapter = new ChangeOperatorAdapter(this);
        adapter.operators = operatorList;
        // The adapter's list and inflater are assigned after construction and before it is
        // attached to the list view.
        adapter.inflater = LayoutInflater.from(adapter.context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new ChangeOperatorItemClickListener(this));
        View view = findViewById(R.id.top_bar);
        ((TextView) view.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_user_operator));
        view.findViewById(R.id.topbar_image).setOnClickListener(new ChangeOperatorBackClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // selectedCode stays null if setSelectedCode was never called; 8844 is the result code the
        // caller receives.
        intent.putExtra("Code", selectedCode);
        setResult(8844, intent);
        super.onBackPressed();
    }


}
