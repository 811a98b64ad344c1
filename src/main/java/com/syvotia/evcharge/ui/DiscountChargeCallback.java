/*
 * Presenter callback for DiscountChargeActivity's network errors. A type of "-1000" shows a short
 * no-network toast. Whenever the activity is on its package tab, whatever the type, the package
 * and user views are hidden and the null layout is shown.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.DiscountPresenter;

public class DiscountChargeCallback implements DiscountPresenter.DiscountChargeView {
    public final DiscountChargeActivity activity;

    public DiscountChargeCallback(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    public void onNetError(String type, String errorMsg) {

        // The call is made on type itself, so a null type throws before anything is shown.
        if (type.equals("-1000")) {
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));

        }
        if (DiscountChargeActivity.getIsPackageTab(activity)) {
            DiscountChargeActivity.getPackageView(activity).setVisibility(View.GONE);
            DiscountChargeActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            DiscountChargeActivity.getUserView(activity).setVisibility(View.GONE);

        }


    }
}
