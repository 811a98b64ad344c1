/*
 * Opens the abnormal-feedback screen when clicked on the charging-state screen. The card number
 * and card operator go along as extras only for a card charge.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.help.AbnormalFeedbackActivity;

public class AbnormalFeedbackClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public AbnormalFeedbackClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // For a non-card charge the intent carries no card extras at all, so the feedback screen
        // must cope with both keys being absent.
        if (ChargeStateActivity.isCardCharge(activity)) {
            intent.putExtra("intent_filter_chargecard_num", ChargeStateActivity.getChargeCardNum(activity));
            intent.putExtra("intent_filter_chargecard_operator", ChargeStateActivity.getChargeCardOperator(activity));
        }
        intent.setClass(ChargeStateActivity.getContext(activity), AbnormalFeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
