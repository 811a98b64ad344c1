/*
 * Forwards wallet list results from the UserWalletPresenter WalletView callback to the
 * AfterPayActivity it holds, and accepts the refresh-state callback without acting on it.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.presenter.UserWalletPresenter;

import java.util.List;

public class AfterPayWalletListener implements UserWalletPresenter.WalletView {

    public final AfterPayActivity activity;

    public AfterPayWalletListener(final AfterPayActivity host) {
        activity = host;
    }

    @Override
    public void showWalletList(List<UserWalletResultItemBean> list) {
        // Passes the same list reference on, so the activity decides how the wallets are shown.
        activity.refreshWallets(list);
    }

    @Override
    public void showWalletState(boolean refreshFinish) {

    }
}
