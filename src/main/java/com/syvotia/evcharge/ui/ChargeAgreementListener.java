/*
 * Span click handler on the charge screen that opens the charge agreement in the shared web view
 * activity. It passes the URL from the station's protocol config and a localized title.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.util.Log;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.ClickableTextHelper;

public class ChargeAgreementListener implements ClickableTextHelper.OnSpanClickListener {
    public final ChargeActivity activity;

    public ChargeAgreementListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Log.d("jdoe", "click2");
        Intent intent = new Intent();
        intent.setClass(this.activity, CommonWebviewActivity.class);
        // The whole getter chain is dereferenced without null checks, so the station info and its
        // protocol config must already be loaded when the span is clicked.
        intent.putExtra("targetUrl", ChargeActivity.getStationChargeInfo(this.activity).getStationInfoBean().getCharge_protocol_config().getProtocol_href());
        intent.putExtra("title", this.activity.getResources().getString(R.string.evcharge_charge_activity_charge_agreement_with_out));
        intent.putExtra("isShowClose", false);
        intent.putExtra("showLocalTille", true);
        this.activity.startActivity(intent);
        // Zero animation ids switch to the new screen without a transition animation.
        this.activity.overridePendingTransition(0, 0);
    }
}
