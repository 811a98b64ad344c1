/*
 * Guards the refund button: the refund prompt appears only after the activity allows refunds, the
 * network is up, isCallDialogShown is true, no stored charge for the chosen wallet is at state 2
 * or below, and isRefundEnabled is true. Each failed check shows its own toast, except the first,
 * which returns silently.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

/**
 * 申请退款
 */
public class RefundApplyClickListener implements View.OnClickListener {
    private final RefundActivity activity;

    public RefundApplyClickListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!RefundActivity.isAllowRefund(activity)) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            EvchargeUtils.showToast((Context) activity, R.string.evcharge_net_unavailable);
            return;
        }
        if (!RefundActivity.isCallDialogShown(activity)) {
            EvchargeUtils.showToast((Context) activity, R.string.evcharge_refund_tk_fail_has_no_money);
            return;
        }
        // Charges come from preferences and an empty list skips the loop; a charge at state 1
        // whose operator equals the saved evcharge_user_choose_wallt_code value blocks the refund,
        // while the same charge at state 3 does not.
        List<ChargeStateManager.ChargeInfo> chargeInfos = ChargeStateManager.getInstance().loadChargeInfosFromPrefs();
        if (chargeInfos.size() != 0) {
            for (int i = 0; i < chargeInfos.size(); i++) {
                if (chargeInfos.get(i).state <= 2) {
                    if (chargeInfos.get(i).operator.equals(
                            SharedPrefsHelper.getInstance(activity).getPrefs().getString(
                                    "evcharge_user_choose_wallt_code", ""))) {
                        EvchargeUtils.showToast((Context) activity, R.string.evcharge_refund_tk_fail_has_charge_tip);
                        return;
                    }
                }
            }
        }
        if (!RefundActivity.isRefundEnabled(activity)) {
            EvchargeUtils.showToast((Context) activity, R.string.evcharge_refund_please_write_reason);
            return;
        }
        activity.showRefundPrompt();
    }
}
