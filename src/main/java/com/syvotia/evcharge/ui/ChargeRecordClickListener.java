/*
 * Click handler for one charge-record row: on click it asks ChargeStateActivity to open the error
 * report, passing fixed arguments, a help string resolved from resources at click time, and the
 * row's charge record id.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

/**
 * 响应对应行的点击事件
 */
public class ChargeRecordClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;
    public final ChargeRecordInfoBean bean;

    public ChargeRecordClickListener(ChargeStateActivity activity, ChargeRecordInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.openErrorReport("12", 2,
                activity.getResources().getString(R.string.evcharge_charge_help_rightitem_text2), bean.getCharge_record_id());
    }
}
