/*
 * Submit handler of the payment screen. It checks the funds or app needed by the chosen pay type.
 * Until a saved preference is set, it shows the refund notice dialog. WeChat users with no wallet
 * are sent to the WeChat login screen. In every other case, the pay order manager is asked for
 * prepayment with order details read from the activity. Rapid repeat taps are ignored.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class PaymentSubmitClickListener implements View.OnClickListener {
    public final PaymentActivity activity;

    public PaymentSubmitClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }

        if (PaymentActivity.getPayType(this.activity) == 1) {
            // balance payment needs enough deposit
            double budget = Double.parseDouble(PaymentActivity.getTotalBalance(this.activity));
            if (budget < PaymentActivity.getChargeAmount(this.activity)) {
                String message = this.activity.getResources().getString(R.string.evcharge_need_deposit);
                PaymentActivity.showDepositDialog(this.activity, message);
                return;
            }
        }
        if (PaymentActivity.getPayType(this.activity) == 2) {
            // WeChat payment: check whether WeChat is installed
            if (!PaymentActivity.getWxApi(this.activity).isWXAppInstalled()) {
                ToastUtils.showShort(this.activity.getResources().getString(R.string.evcharge_tips_error_wx_not_install));
            }
        }

        // The preference is read with a default of false, so a user with no stored value sees the
        // notice dialog first.
        boolean flag = SharedPrefsHelper.getInstance(PaymentActivity.getActivityContext(this.activity)).getPrefs().getBoolean("evcharge_payment_choose_state", false);
        if (!flag) {
            String message = "";
            // A refundable value of 2 picks the no-refund text; any other value picks the refund
            // text.
            if (PaymentActivity.getRefundable(this.activity) == 2) {
                message = this.activity.getResources().getString(R.string.evcharge_payment_refund_no);
            } else {
                message = this.activity.getResources().getString(R.string.evcharge_payment_refund_yes);
            }
            PaymentActivity.launchPaymentDialog(this.activity, message);
        } else if (PaymentActivity.getPayType(this.activity) == 2 && UserInfoManager.getInstance().getWalletCount() == 0) {
            Intent intent = new Intent(this.activity, WechatLoginActivity.class);
            intent.putExtra("intent_topup_filteler", 1);
            this.activity.startActivityForResult(intent, 9876);
            this.activity.overridePendingTransition(0, 0);
        } else {
            // Every order field is read from the activity at tap time and passed to
            // requestPrepayment in this order.
            PaymentActivity.getPayOrderManager(this.activity).requestPrepayment(PaymentActivity.getChargeId(this.activity),
                    PaymentActivity.getChargeAmount(this.activity), PaymentActivity.getPayType(this.activity),
                    PaymentActivity.getOperatorCode(this.activity), PaymentActivity.getDeviceId(this.activity),
                    PaymentActivity.getPort(this.activity), PaymentActivity.getEquipmentType(this.activity),
                    PaymentActivity.getChargeType(this.activity), PaymentActivity.getDiscountBy3rd(this.activity),
                    PaymentActivity.getToken(this.activity));
        }
    }
}
