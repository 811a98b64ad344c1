/*
 * Opens the operator drop-down on the wallet details screen. Each click switches the arrow image
 * to its up state and creates a new popup stored on the activity. The popup is sized to its
 * content, given the activity as operator listener, and shown below the operator name.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.view.ViewGroup;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.WalletPopWindow;

public class WalletDropdownClickListener implements View.OnClickListener {
    public final WalletDetailsActivity activity;

    public WalletDropdownClickListener(WalletDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WalletDetailsActivity.getDeleteImage(activity).setBackground(activity.getDrawable(R.drawable.evcharge_topbar_sj_up));
        WalletDetailsActivity.setPopup(activity, new WalletPopWindow(WalletDetailsActivity.getSelf(activity)));
        WalletDetailsActivity.getPopup(activity).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        WalletDetailsActivity.getPopup(activity).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        WalletPopWindow popup = WalletDetailsActivity.getPopup(activity);
        popup.operatorListener = activity;
        // The offsets are -40 and 40 pixels from the anchor's bottom-left corner.
        WalletDetailsActivity.getPopup(activity).showAsDropDown(WalletDetailsActivity.getOperatorName(activity), -40, 40);
    }
}
