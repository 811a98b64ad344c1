/*
 * Opens the insurance protocol page when its clickable text span is tapped, giving the in-app web
 * view the protocol link from the charge activity's station info and a localized title.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.util.Log;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.ClickableTextHelper;

public class ChargeInsuranceClickListener implements ClickableTextHelper.OnSpanClickListener {
    public final ChargeActivity activity;

    public ChargeInsuranceClickListener(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public void onAction() {
        Log.d("", "click1");
        Intent intent;

        intent = new Intent();
        intent.setClass(activity, CommonWebviewActivity.class);
        // Station info and its insurance config must already be loaded, because each getter in
        // this chain is dereferenced in turn.
        intent.putExtra("targetUrl", ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getInsurance_config().getProtocol_href());
        intent.putExtra("title", activity.getResources().getString(R.string.evcharge_agreement_security_agreement_without));
        intent.putExtra("isShowClose", false);
        intent.putExtra("showLocalTille", true);
        activity.startActivity(intent);
        // Zero animations make the web page appear with no transition.
        activity.overridePendingTransition(0, 0);
    }
}
