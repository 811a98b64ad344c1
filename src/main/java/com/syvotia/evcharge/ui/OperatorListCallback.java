/*
 * Stores the loaded operator list on OperatorActivity and shows the change-operator button only
 * when there is more than one operator. For example, a list of 0 or 1 hides the button and a list
 * of 2 shows it. The list must be non-null.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.syvotia.evcharge.presenter.OperatorPresenter;

import java.util.ArrayList;

public class OperatorListCallback implements OperatorPresenter.OperatorListView {
    public final OperatorActivity activity;

    public OperatorListCallback(OperatorActivity operatorActivity) {
        this.activity = operatorActivity;
    }

    @Override
    public void showOperators(ArrayList<ResultOperatorListBean> arrayList) {
        OperatorActivity.setOperatorList(this.activity, arrayList);
        if (arrayList.size() <= 1) {
            OperatorActivity.getChangeOperatorButton(this.activity).setVisibility(View.GONE);
        } else {
            OperatorActivity.getChangeOperatorButton(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
