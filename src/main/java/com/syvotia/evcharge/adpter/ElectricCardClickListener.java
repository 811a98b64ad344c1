/*
 * Opens EletricCardActivity for one wallet's operator when its electric-card area is clicked,
 * using the adapter's context to build and start the intent.
 */
package com.syvotia.evcharge.adpter;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.ui.EletricCardActivity;

public class ElectricCardClickListener implements View.OnClickListener{
    public final WalletViewPageAdapter adapter;
    public final UserWalletResultItemBean bean;

    public ElectricCardClickListener(WalletViewPageAdapter adapter, UserWalletResultItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent startIntent = new Intent();
        startIntent.setClass(WalletViewPageAdapter.getContext(adapter), EletricCardActivity.class);
        // The extras are keyed OperatorShort and OperatorCode, and the opened activity must read
        // these exact names to know which operator to show.
        startIntent.putExtra("OperatorShort",bean.getOperation_short());
        startIntent.putExtra("OperatorCode",bean.getOperation_code());
        WalletViewPageAdapter.getContext(adapter).startActivity(startIntent);
    }
}
