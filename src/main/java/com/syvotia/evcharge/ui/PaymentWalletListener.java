/*
 * Passes wallet results from UserWalletPresenter to PaymentActivity.refreshWalletBalance. The
 * wallet state callback does nothing with its value.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.presenter.UserWalletPresenter;

import java.util.List;

public class PaymentWalletListener implements UserWalletPresenter.WalletView {
    public final PaymentActivity activity;

    public PaymentWalletListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showWalletList(List<UserWalletResultItemBean> list) {
        PaymentActivity.refreshWalletBalance(activity, list);
    }

    @Override
    public void showWalletState(boolean b) {

    }
}
