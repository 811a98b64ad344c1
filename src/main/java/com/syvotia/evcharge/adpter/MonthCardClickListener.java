/*
 * Opens SaleActivity for month cards when the month-card area is clicked. It passes a title, a
 * type of 1 and the text to show when there is no data, all taken from the adapter's context.
 */
package com.syvotia.evcharge.adpter;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.SaleActivity;

public class MonthCardClickListener implements View.OnClickListener {
    public final WalletViewPageAdapter adapter;

    public MonthCardClickListener(WalletViewPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent startIntent = new Intent();
        startIntent.setClass(WalletViewPageAdapter.getContext(adapter), SaleActivity.class);
        startIntent.putExtra("title", WalletViewPageAdapter.getContext(adapter).getResources().getString(
                R.string.evcharge_user_month_card ));
        startIntent.putExtra("type",1);
        startIntent.putExtra("nullContent", WalletViewPageAdapter.getContext(adapter).getResources().getString(R.string.evcharge_nodata_monthcard));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, and the adapter's context is not guaranteed to be one.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WalletViewPageAdapter.getContext(adapter).startActivity(startIntent);
    }
}
