/*
 * Opens the operator dropdown on the charge-state list: it flips the arrow icon to its up state,
 * builds a fresh popup, stores it in the activity and shows it under the operator name.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.view.WindowManager;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.WalletPopWindow;

public class ChargeStateDropdownListener implements View.OnClickListener {
    public final ChargeStateListActivity activity;

    public ChargeStateDropdownListener(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChargeStateListActivity.getDeleteImageView(activity).setBackground(activity.getDrawable(R.drawable.evcharge_topbar_sj_up));
        // Every click creates a new popup that replaces the one the activity held, and the popup
        // reports selections back to the activity through operatorListener.
        ChargeStateListActivity.setDialog(activity, new WalletPopWindow(ChargeStateListActivity.getSelf(activity)));
        ChargeStateListActivity.getDialog(activity).setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        ChargeStateListActivity.getDialog(activity).setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ChargeStateListActivity.getDialog(activity).operatorListener = ChargeStateListActivity.getSelf(activity);
        // The offsets are in pixels, placing the popup 40 left of and 40 below the name view.
        ChargeStateListActivity.getDialog(activity).showAsDropDown(ChargeStateListActivity.getOperatorNameView(activity), -40, 40);
    }
}
