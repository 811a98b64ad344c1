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
        if (!TopUpActivity.isPaused(this.activity) && (TopUpActivity.getShortStrategies(this.activity).size() != 0 || TopUpActivity.getLongStrategies(this.activity).size() != 0)) {
            if (FastClickGuard.isFastClick()) {
                return;
            }
            if (TopUpActivity.getPayType(this.activity) != 1 || UserInfoManager.getInstance().getWalletCount() != 0) {
                TopUpActivity.setReturnedFromPay(this.activity, true);
                if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
                } else if (TopUpActivity.isFilterMode(this.activity)) {
                    if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                        TopUpActivity.getPayHelper(this.activity).recharge(((RechargeStrategy) TopUpActivity.getFilterStrategies(this.activity).get(TopUpActivity.getFilterIndex(this.activity))).getStrategy_id(), TopUpActivity.getOrderNo(this.activity), TopUpActivity.getPayType(this.activity));
                    } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                        TopUpActivity.getPayHelper(this.activity).rechargeCard(((RechargeStrategy) TopUpActivity.getFilterStrategies(this.activity).get(TopUpActivity.getFilterIndex(this.activity))).getStrategy_id(), TopUpActivity.getOrderNo(this.activity), TopUpActivity.getCardNum(this.activity), TopUpActivity.getPayType(this.activity));
                    } else {
                        TopUpActivity.getPayHelper(this.activity).recharge(((RechargeStrategy) TopUpActivity.getFilterStrategies(this.activity).get(TopUpActivity.getFilterIndex(this.activity))).getStrategy_id(), TopUpActivity.getOrderNo(this.activity), TopUpActivity.getPayType(this.activity));
                    }
                } else if (TopUpActivity.isUseNormalList(this.activity)) {
                    int strategy_id = ((RechargeStrategy) TopUpActivity.getLongStrategies(this.activity).get(TopUpActivity.getSelectedIndex(this.activity))).getStrategy_id();
                    if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                        TopUpActivity.getPayHelper(this.activity).recharge(strategy_id, TopUpActivity.getOrderNo(this.activity), TopUpActivity.getPayType(this.activity));
                    } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                        TopUpActivity.getPayHelper(this.activity).rechargeCard(strategy_id, TopUpActivity.getOrderNo(this.activity), TopUpActivity.getCardNum(this.activity), TopUpActivity.getPayType(this.activity));
                    } else {
                        TopUpActivity.getPayHelper(this.activity).recharge(strategy_id, TopUpActivity.getOrderNo(this.activity), TopUpActivity.getPayType(this.activity));
                    }
                } else {
                    int strategy_id2 = ((RechargeStrategy) TopUpActivity.getShortStrategies(this.activity).get(TopUpActivity.getSelectedIndex(this.activity))).getStrategy_id();
                    if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                        TopUpActivity.getPayHelper(this.activity).recharge(strategy_id2, TopUpActivity.getOrderNo(this.activity), TopUpActivity.getPayType(this.activity));
                    } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                        TopUpActivity.getPayHelper(this.activity).rechargeCard(strategy_id2, TopUpActivity.getOrderNo(this.activity), TopUpActivity.getCardNum(this.activity), TopUpActivity.getPayType(this.activity));
                    } else {
                        TopUpActivity.getPayHelper(this.activity).recharge(strategy_id2, TopUpActivity.getOrderNo(this.activity), TopUpActivity.getPayType(this.activity));
                    }
                }
            } else {
                Intent intent = new Intent(this.activity, WechatLoginActivity.class);
                intent.putExtra("intent_topup_filteler", 1);
                this.activity.startActivityForResult(intent, 9876);
                this.activity.overridePendingTransition(0, 0);
            }
        }
    }
}
