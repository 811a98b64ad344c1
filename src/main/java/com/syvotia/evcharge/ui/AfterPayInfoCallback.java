/*
 * Fills the after-pay screen from the loaded pay info. It shows the amount to two decimals and
 * stores the pay configs on the activity. It preselects the first config and sets the activity's
 * pay type from it. Failures become toasts.
 */
package com.syvotia.evcharge.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultAfterPayInfoBean;
import com.syvotia.evcharge.presenter.AfterPayPresent;

import java.text.DecimalFormat;

public class AfterPayInfoCallback implements AfterPayPresent.PaymentInfoView {
    public final AfterPayActivity activity;

    public AfterPayInfoCallback(AfterPayActivity activity) {
        this.activity = activity;
    }

    public void onPayInfoLoaded(ResultAfterPayInfoBean resultAfterPayInfoBean) {
        if (resultAfterPayInfoBean.getAmount() != null) {
            // The amount is parsed outside the try below, so a non-numeric amount throws here.
            AfterPayActivity.setAmount(activity, Double.parseDouble(resultAfterPayInfoBean.getAmount()));
            double amountValue = AfterPayActivity.getAmount(activity);
            String amountText = "";
            try {
                // Example: 12.5 becomes "12.50". If formatting fails, an empty amount is shown.
                amountText = new DecimalFormat("0.00").format(amountValue);
            } catch (Exception e) {
            }
            AfterPayActivity.getAmountView(activity).setText(activity.getResources().getString(R.string.evcharge_money_yuan, amountText + ""));
        }
        AfterPayActivity.setPayConfigs(activity, resultAfterPayInfoBean.getPay_config());
        if (AfterPayActivity.getPayConfigs(activity) != null && AfterPayActivity.getPayConfigs(activity).size() > 0) {
            AfterPayActivity.getPayConfigs(activity).get(0).setSelected(true);
            // pay_type 0 maps to 1 and 1 maps to 2; any other value, such as 3, is kept as it is.
            if (AfterPayActivity.getPayConfigs(activity).get(0).getPay_type() == 0) {
                AfterPayActivity.setPayType(activity, 1);
            } else if (AfterPayActivity.getPayConfigs(activity).get(0).getPay_type() == 1) {
                AfterPayActivity.setPayType(activity, 2);
            } else {
                AfterPayActivity.setPayType(activity, AfterPayActivity.getPayConfigs(activity).get(0).getPay_type());
            }
        }
        // The adapter gets the list even when it is null or empty.
        AfterPayActivity.getPayTypeAdapter(activity).setItems(AfterPayActivity.getPayConfigs(activity));
    }

    public void onPayInfoError(String code, String message) {
        // "-1000" is the no-network code and shows a fixed string; any other code shows the
        // server's message.
        if (code.equals("-1000")) {
            ToastUtils.showLong(activity.getResources().getString(R.string.evcharge_net_unavailable));
        } else {
            ToastUtils.showLong(message);
        }
    }
}
