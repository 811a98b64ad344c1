/*
 * The network state is read through EasyHttp's shared context, not through the activity. It
 * decides which of the activity's two layouts is visible.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

/**
 * Retry view on the offline layout: re-checks the network, swaps the online and offline layouts
 * and, when online, requests both discount lists again.
 */
public class DiscountRefreshClickListener implements View.OnClickListener {
    public final DiscountChargeActivity activity;

    public DiscountRefreshClickListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When offline, the retry layout stays visible, a toast is shown and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            DiscountChargeActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            DiscountChargeActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));
        } else {
            DiscountChargeActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            DiscountChargeActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
            // Both lists reload through the activity's pay order manager: the discount charges
            // first, then the user's discounts.
            DiscountChargeActivity.getPayOrderManager(activity).loadDiscountCharge();
            DiscountChargeActivity.getPayOrderManager(activity).loadUserDiscount();
        }
    }
}
