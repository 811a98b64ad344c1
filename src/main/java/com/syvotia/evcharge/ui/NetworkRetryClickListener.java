/*
 * Handles the retry tap on DiscountChargeActivity's screens, switching between its network and
 * no-network layouts through the activity's static accessors.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class NetworkRetryClickListener implements View.OnClickListener {
    public final DiscountChargeActivity activity;

    public NetworkRetryClickListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks connectivity on every tap. Offline shows the no-network layout. Online restores the
     * content layout and reloads both the discount packages and the user discounts.
     */
    @Override
    public void onClick(View v) {
        // Connectivity is checked with EasyHttp's context rather than the activity.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            DiscountChargeActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            DiscountChargeActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
            // The toast is shown on each offline tap.
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));
        } else {
            DiscountChargeActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            DiscountChargeActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
            // Both loads are issued on each online tap, so repeated taps request again.
            DiscountChargeActivity.getPayOrderManager(activity).loadDiscountCharge();
            DiscountChargeActivity.getPayOrderManager(activity).loadUserDiscount();
        }
    }
}
