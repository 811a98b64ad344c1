/*
 * On click, dismisses the activity's install dialog and clears the activity's reference to it. It
 * then opens the app market entry for package com.unionpay, using the activity's stored context.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.database.EvchargeUtils;

public class DiscountUnionPayListener implements View.OnClickListener {
    public final DiscountChargeActivity activity;

    public DiscountUnionPayListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscountChargeActivity.getInstallDialog(activity).dismiss();
        DiscountChargeActivity.setInstallDialog(activity, (MySampleDialog) null);
        EvchargeUtils.openAppMarket("com.unionpay", null,
                DiscountChargeActivity.getActivityContext(activity));

    }
}
