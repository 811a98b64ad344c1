/*
 * Opens the charging screen's error report for one charge record when clicked, passing fixed
 * arguments, a help-item string and the record's id.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

public class ChargeHelpClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;
    public final ChargeRecordInfoBean bean;

    public ChargeHelpClickListener(ChargeStateActivity activity, ChargeRecordInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The string is read from resources at click time, so it follows the current
        // configuration.
        activity.openErrorReport("11", 2, activity.getResources().getString(R.string.evcharge_charge_help_leftitem_text2), bean.getCharge_record_id());
    }
}
