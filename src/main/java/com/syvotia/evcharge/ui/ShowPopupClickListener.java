/*
 * On each click, switches the arrow image of RechargeRecordActivity to its up drawable and shows a
 * new WalletPopWindow as a drop-down under the operator name text. The fresh popup is stored
 * through setRecordHelper, sized to wrap its content and given the activity as its
 * operatorListener before it is shown.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.view.ViewGroup;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.WalletPopWindow;

public class ShowPopupClickListener implements View.OnClickListener {

    public final RechargeRecordActivity activity;

    public ShowPopupClickListener(final RechargeRecordActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        RechargeRecordActivity.getDeleteImage(activity).setBackground( activity.getDrawable(R.drawable.evcharge_topbar_sj_up));
        RechargeRecordActivity.setRecordHelper(activity, new WalletPopWindow( RechargeRecordActivity.getSelf(activity)));
        RechargeRecordActivity.getRecordHelper(activity).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        RechargeRecordActivity.getRecordHelper(activity).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        RechargeRecordActivity.getRecordHelper(activity).operatorListener = RechargeRecordActivity.getSelf(activity);
        // The offsets place the popup 40 pixels left of and 40 pixels below the anchor's
        // bottom-left corner.
        RechargeRecordActivity.getRecordHelper(activity).showAsDropDown( RechargeRecordActivity.getOperatorNameText(activity),-40,40);
    }
}
