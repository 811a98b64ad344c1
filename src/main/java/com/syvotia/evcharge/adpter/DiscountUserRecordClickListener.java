/*
 * Click handler for one user discount entry that opens the sale use record screen for that
 * discount's coupon. The holder's adapter context both builds the intent and starts it, and the
 * coupon id comes from the bean captured at bind time.
 */
package com.syvotia.evcharge.adpter;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.http.result.ResultUserDiscountBean;
import com.syvotia.evcharge.ui.SaleUseRecordActivity;

public class DiscountUserRecordClickListener implements View.OnClickListener {
    public final ResultUserDiscountBean discountBean;
    public final DiscountUserAdapter.UserViewHolder listener;

    public DiscountUserRecordClickListener(DiscountUserAdapter.UserViewHolder listener, ResultUserDiscountBean discountBean) {
        this.listener = listener;
        this.discountBean = discountBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DiscountUserAdapter.getContext(listener.adapter), SaleUseRecordActivity.class);
        intent.putExtra("intent_filter_coupon_id", discountBean.getCoupon_id());
        DiscountUserAdapter.getContext(listener.adapter).startActivity(intent);
    }
}
