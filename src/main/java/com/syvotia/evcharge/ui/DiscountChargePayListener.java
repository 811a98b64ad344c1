/*
 * Handles the outcome of a discount purchase request. A result starts a UnionPay payment when the
 * wallet app is installed, and otherwise prompts the user to install it. A failure is reported by
 * a dialog or a toast, depending on its code.
 */
package com.syvotia.evcharge.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultDiscountBuyBean;
import com.syvotia.evcharge.presenter.DiscountPresenter;
import com.unionpay.UPPayAssistEx;

public class DiscountChargePayListener implements DiscountPresenter.BuyView {
    public final DiscountChargeActivity activity;

    public DiscountChargePayListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    public void onDiscountBought(ResultDiscountBuyBean bean) {
        // A null result is ignored, so no payment and no prompt follow.
        if (bean != null) {
            boolean installed = UPPayAssistEx.checkWalletInstalled(DiscountChargeActivity.getActivityContext(activity));
            if (installed) {
                // The order number is stored on the activity before payment is launched with the
                // result's transaction number and mode "00".
                DiscountChargeActivity.setOrderNo(activity, bean.getOrder_no());
                UPPayAssistEx.startPay(DiscountChargeActivity.getActivityContext(activity), null, null, bean.getTn(), "00");
            } else {
                DiscountChargeActivity.openInstallDialog(activity, activity.getResources().getString(R.string.evcharge_unipay_uninstall_remind));
            }
        }
    }

    /**
     * code must not be null, because equals is called on it.
     */
    public void onDiscountBuyFailed(String code, String message) {
        // Code "57" gets a dialog, using the generic buy-error text when message is null. Other
        // codes are shown through ToastUtils.showShort only when message is non-null.
        if (code.equals("57")) {
            if (message != null) {
                DiscountChargeActivity.openBuyErrorDialog(activity, message);
            } else {
                DiscountChargeActivity.openBuyErrorDialog(activity, activity.getResources().getString(R.string.evcharge_discount_charge_buy_error));
            }
        } else if (message != null) {
            ToastUtils.showShort(message);
        }
    }
}
