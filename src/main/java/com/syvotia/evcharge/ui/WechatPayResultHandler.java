/*
 * Routes the user after a WeChat pay result for PaymentActivity. Pay state 2 leads to the charge
 * state page, the charge result page or back to ChargeActivity. State 3 shows a failure toast, and
 * a null bean or any other state does nothing.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultWechatPayBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.WechatPayPresent;

public class WechatPayResultHandler implements WechatPayPresent.WechatPayView {

    public final PaymentActivity activity;

    public WechatPayResultHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayInfo(ResultWechatPayBean resultWechatPayBean) {
        if (resultWechatPayBean != null) {
            if (resultWechatPayBean.getPay_state() == 2) {
                // A charge id of 0 or less returns to ChargeActivity with "payResult" set to
                // "success". SINGLE_TOP with CLEAR_TOP brings an existing ChargeActivity forward
                // and closes the activities above it, instead of stacking a new one.
                if (resultWechatPayBean.getCharge_id() > 0) {
                    // Without a valid session, the charge state page opens for the charge id
                    // whatever the coupon count is.
                    if (UserInfoManager.getInstance().isSessionValid()) {
                        // Coupon count 0 opens the charge state page. Count 1 opens the result
                        // page only for equipment type 1, and count 2 only for equipment type 2,
                        // with other types going to the state page. Any other count opens the
                        // result page. For example, count 1 with equipment type 2 opens the state
                        // page, while count 5 opens the result page.
                        if (UserInfoManager.getInstance().getCouponCount() == 0) {
                            PaymentActivity.launchChargeState(activity, resultWechatPayBean.getCharge_id());
                        } else if (UserInfoManager.getInstance().getCouponCount() == 1) {
                            if (PaymentActivity.getEquipmentType(activity) == 1) {
                                PaymentActivity.launchChargeResult(activity);
                            } else {
                                PaymentActivity.launchChargeState(activity, resultWechatPayBean.getCharge_id());
                            }
                        } else if (UserInfoManager.getInstance().getCouponCount() == 2) {
                            if (PaymentActivity.getEquipmentType(activity) == 2) {
                                PaymentActivity.launchChargeResult(activity);
                            } else {
                                PaymentActivity.launchChargeState(activity, resultWechatPayBean.getCharge_id());
                            }
                        } else {
                            PaymentActivity.launchChargeResult(activity);
                        }
                    } else {
                        PaymentActivity.launchChargeState(activity, resultWechatPayBean.getCharge_id());
                    }
                } else {
                    Intent reStart = new Intent();
                    reStart.setClass(PaymentActivity.getActivityContext(activity), ChargeActivity.class);
                    reStart.putExtra("payResult", "success");
                    reStart.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(reStart);
                }
            } else if (resultWechatPayBean.getPay_state() == 3) {
                // Pay state 3 passes the pay-failure string to ToastUtils.showLong.
                ToastUtils.showLong(activity.getResources().getString(R.string.evcharge_pay_fail));
            }
        }
    }

    @Override
    public void onPayFail(String errorCode, String errorMsg) {

    }
}
