/*
 * Handles the top-up pay button. It drops the tap when the screen reports isResume, when both the
 * fast and normal strategy lists are empty, or when FastClickGuard flags a repeat tap. Pay type 1
 * with no wallets sends the user to WeChat login instead of paying. Otherwise, with network
 * available, it takes a strategy id from the filter, normal or fast list and sends it with the
 * order id and pay type. requestEicRecharge, which also takes the card id, is used for the
 * PAFE_EICCARD source, and requestPayBefore for every other source.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.RechargeStrategy;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class TopUpPayClickListener implements View.OnClickListener {
    public final TopUpActivity activity;

    public TopUpPayClickListener(TopUpActivity topUpActivity) {
        this.activity = topUpActivity;
    }

    @Override
    public void onClick(View view) {
        // The filter list is not part of this emptiness check, only the fast and normal lists.
        if (!TopUpActivity.isResume(this.activity) && (TopUpActivity.getFastList(this.activity).size() != 0 || TopUpActivity.getNormalList(this.activity).size() != 0)) {
            if (FastClickGuard.isFastClick()) {
                return;
            }
            // The tap goes on to payment unless pay type is 1 and the wallet count is 0. For
            // example, type 1 with 0 wallets opens login, while type 2 with 0 wallets proceeds.
            if (TopUpActivity.getPayType(this.activity) != 1 || UserInfoManager.getInstance().getWalletCount() != 0) {
                // The refresh flag is set before the network check, so it is set even when the tap
                // ends in the no-network toast.
                TopUpActivity.setRefresh(this.activity, true);
                if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
                } else if (TopUpActivity.isFilteler(this.activity)) {
                    // The PAGE_USER branch and the fallback branch make the same call, so sources
                    // such as PAGE_AFTERPAY behave like PAGE_USER.
                    if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                        TopUpActivity.getPresenter(this.activity).requestPayBefore(((RechargeStrategy) TopUpActivity.getFilterList(this.activity).get(TopUpActivity.getSelectedPosition(this.activity))).getStrategy_id(), TopUpActivity.getOrderId(this.activity), TopUpActivity.getPayType(this.activity));
                    } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                        TopUpActivity.getPresenter(this.activity).requestEicRecharge(((RechargeStrategy) TopUpActivity.getFilterList(this.activity).get(TopUpActivity.getSelectedPosition(this.activity))).getStrategy_id(), TopUpActivity.getOrderId(this.activity), TopUpActivity.getCardId(this.activity), TopUpActivity.getPayType(this.activity));
                    } else {
                        TopUpActivity.getPresenter(this.activity).requestPayBefore(((RechargeStrategy) TopUpActivity.getFilterList(this.activity).get(TopUpActivity.getSelectedPosition(this.activity))).getStrategy_id(), TopUpActivity.getOrderId(this.activity), TopUpActivity.getPayType(this.activity));
                    }
                } else if (TopUpActivity.isShowNormalList(this.activity)) {
                    int strategy_id = ((RechargeStrategy) TopUpActivity.getNormalList(this.activity).get(TopUpActivity.getSelected(this.activity))).getStrategy_id();
                    if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                        TopUpActivity.getPresenter(this.activity).requestPayBefore(strategy_id, TopUpActivity.getOrderId(this.activity), TopUpActivity.getPayType(this.activity));
                    } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                        TopUpActivity.getPresenter(this.activity).requestEicRecharge(strategy_id, TopUpActivity.getOrderId(this.activity), TopUpActivity.getCardId(this.activity), TopUpActivity.getPayType(this.activity));
                    } else {
                        TopUpActivity.getPresenter(this.activity).requestPayBefore(strategy_id, TopUpActivity.getOrderId(this.activity), TopUpActivity.getPayType(this.activity));
                    }
                } else {
                    int strategy_id2 = ((RechargeStrategy) TopUpActivity.getFastList(this.activity).get(TopUpActivity.getSelected(this.activity))).getStrategy_id();
                    if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                        TopUpActivity.getPresenter(this.activity).requestPayBefore(strategy_id2, TopUpActivity.getOrderId(this.activity), TopUpActivity.getPayType(this.activity));
                    } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                        TopUpActivity.getPresenter(this.activity).requestEicRecharge(strategy_id2, TopUpActivity.getOrderId(this.activity), TopUpActivity.getCardId(this.activity), TopUpActivity.getPayType(this.activity));
                    } else {
                        TopUpActivity.getPresenter(this.activity).requestPayBefore(strategy_id2, TopUpActivity.getOrderId(this.activity), TopUpActivity.getPayType(this.activity));
                    }
                }
            } else {
                Intent intent = new Intent(this.activity, WechatLoginActivity.class);
                // Login is started for a result with request code 9876 and the
                // "intent_topup_filteler" extra set to 1, and the two zero resources turn off the
                // transition animation.
                intent.putExtra("intent_topup_filteler", 1);
                this.activity.startActivityForResult(intent, 9876);
                this.activity.overridePendingTransition(0, 0);
            }
        }
    }
}
