/*
 * Opens the charge assessment screen from the charge status screen when a view is clicked, and
 * ignores clicks that FastClickGuard reports as too fast. It reads the evaluation bean, charge id,
 * status and charge record from ChargeStateActivity through that activity's static accessors, then
 * passes them on as Intent extras.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

/**
 * 给充电桩评价点击监听
 */
public class ChargeStatusAssessClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStatusAssessClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (com.syvotia.evcharge.utils.FastClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ChargeStatusAssessActivity.class);
        // A missing evaluation bean, or one whose max power and max temperature are both 0, is
        // treated as a simulated charge, so has_real_charge is false; in every other case the flag
        // is the value of hasEvaluate.
        if (ChargeStateActivity.getEvaluateBean(activity) == null || (ChargeStateActivity.getEvaluateBean(activity).getMax_power() == 0 && ChargeStateActivity.getEvaluateBean(activity).getMax_temperature() == 0)) {//模拟充电
            intent.putExtra("has_real_charge", false);
        } else {//真充
            intent.putExtra("has_real_charge", ChargeStateActivity.hasEvaluate(activity));
        }
        if (ChargeStateActivity.getChargeRecord(activity) != null) {
            ChargeStateActivity.getChargeRecord(activity).setPower(ChargeStateActivity.getChargeRecord(activity).getPower());
        }
        intent.putExtra("has_charge_id", ChargeStateActivity.getChargeId(activity));
        intent.putExtra("has_evaluate_bean", ChargeStateActivity.getEvaluateBean(activity));
        intent.putExtra("charge_status", ChargeStateActivity.getStatus(activity));
        activity.startActivity(intent);
    }
}
