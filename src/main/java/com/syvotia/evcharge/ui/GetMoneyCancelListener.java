/*
 * Click handler that sets result code 11118 before finishing, so the caller can tell this exit
 * apart in onActivityResult.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class GetMoneyCancelListener implements View.OnClickListener {
    public final EvchargeGetMoneyActivity activity;

    public GetMoneyCancelListener(EvchargeGetMoneyActivity evchargeGetMoneyActivity) {
        this.activity = evchargeGetMoneyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(11118);
        this.activity.finish();
    }
}
