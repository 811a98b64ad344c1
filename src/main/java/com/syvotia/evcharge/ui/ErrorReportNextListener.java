/*
 * Moves from the error report to a record list chosen by whether the user has a charge card. The
 * card record screen receives the card's operator and number; without a card, the recharge record
 * screen opens.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

public class ErrorReportNextListener implements View.OnClickListener {
    public final ErrorReportActivity activity;

    public ErrorReportNextListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (ErrorReportActivity.hasChargeCard(activity)) {
            intent.setClass(activity, ElectricCardRecordActivity.class);
            intent.putExtra("intent_filter_chargecard_operator", ErrorReportActivity.getChargeCardOperator(activity));
            intent.putExtra("intent_filter_chargecard_num", ErrorReportActivity.getChargeCardNum(activity));
        } else {
            intent.setClass(activity, RechargeRecordActivity.class);
        }
        // Both targets get by_feedback set and are started for a result with request code 0 and no
        // transition animation.
        intent.putExtra("by_feedback", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(0, 0);
    }
}
