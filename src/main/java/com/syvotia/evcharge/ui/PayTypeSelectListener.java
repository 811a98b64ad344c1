/*
 * Applies a pay-type choice from the pay type list. It maps the position to a pay type stored on
 * PaymentActivity and marks the matching PayConfigBean as selected and all others as not selected.
 * It then hands the updated list back to the adapter.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.PaytypeListAdapter;
import com.syvotia.evcharge.bean.PayConfigBean;

import java.util.List;

public class PayTypeSelectListener implements PaytypeListAdapter.OnPayTypeSelectedListener {

    public final PaymentActivity paymentActivity;

    public PayTypeSelectListener(PaymentActivity activity) {
        this.paymentActivity = activity;
    }

    @Override
    public void onPayTypeSelected(int pos) {
        // Positions 0 and 1 become pay types 1 and 2; any other position is stored unchanged, so 3
        // stays 3.
        if (pos == 0) {
            PaymentActivity.setPayType(paymentActivity, 1);
        } else if (pos == 1) {
            PaymentActivity.setPayType(paymentActivity, 2);
        } else {
            PaymentActivity.setPayType(paymentActivity, pos);
        }
        for (PayConfigBean configBean : (List<PayConfigBean>) PaymentActivity.getPayConfigs(paymentActivity)) {
            // Selection compares each bean's pay_type with the raw position, not the mapped type:
            // position 0 selects a bean whose pay_type is 0.
            if (configBean.getPay_type() == pos) {
                configBean.setSelected(true);
            } else {
                configBean.setSelected(false);
            }
        }
        PaymentActivity.getPayTypeAdapter(paymentActivity).setItems(PaymentActivity.getPayConfigs(paymentActivity));
    }
}
