/*
 * Handles the charge button on ChargeActivity by running a chain of checks before anything starts.
 * With no network or with the price agreement not enabled, it shows a toast and stops. If
 * isChargeRequested is true or no socket is selected, it stops without a message. Otherwise it
 * opens the cabin dialog, prompts the user to confirm the socket connection, or goes straight to
 * payment.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class ChargeClickListener implements View.OnClickListener {
    public final ChargeActivity chargeActivity;

    public ChargeClickListener(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            EvchargeUtils.showToast(chargeActivity, R.string.evcharge_net_unavailable);
            return;
        }
        if (ChargeActivity.isChargeRequested(chargeActivity)) {
            return;
        }
        if (!ChargeActivity.isPriceEnabled(chargeActivity)) {
            EvchargeUtils.showToast(chargeActivity, R.string.evcharge_charge_activity_charge_agreement_toast);
            return;
        }
        // A negative selectedIndex counts as no selection, and the click is dropped without
        // feedback.
        if (ChargeActivity.getSocketAdapter(chargeActivity).selectedIndex < 0) {
            return;
        }
        // The flag defaults to false, so the socket prompt appears before payment until true has
        // been stored under this key.
        boolean hasConfirmedSocket = ChargeActivity.getPreferences(chargeActivity).getPrefs()
                .getBoolean("evcharge_ensure_socket_connect", false);
        // Equipment type 2 always opens the cabin dialog, whatever the stored socket flag says.
        if (ChargeActivity.getEquipmentType(chargeActivity) == 2) {
            ChargeActivity.showCabinDialog(chargeActivity);
        } else if (!hasConfirmedSocket) {
            //充电前提示 确认插枪
            chargeActivity.showSocketDialog();
        } else {
            //直接充电
            chargeActivity.startPaymentActivity();
        }
    }
}
