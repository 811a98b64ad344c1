/*
 * Reacts to a charge result code from DiscountPresenter for DiscountChargeActivity. Code -1000
 * shows a short network-unavailable toast. Every code, including -1000, then reaches the
 * visibility step, which hides the package and user views and shows the empty layout when the
 * activity is not on its package tab.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.DiscountPresenter;

public class DiscountChargeErrorCallback implements DiscountPresenter.UserDiscountView {
    public final DiscountChargeActivity activity;

    public DiscountChargeErrorCallback(DiscountChargeActivity discountChargeActivity) {
        this.activity = discountChargeActivity;
    }

    public void onChargeResult(String errorCode, String errorMessage) {
        // errorCode must be non-null, because equals is called on it.
        if(errorCode.equals("-1000")){
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));
        }
        if(!DiscountChargeActivity.getIsPackageTab(activity)){
            DiscountChargeActivity.getPackageView(activity).setVisibility(View.GONE);
            DiscountChargeActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
            DiscountChargeActivity.getUserView(activity).setVisibility(View.GONE);
        }
    }
}
