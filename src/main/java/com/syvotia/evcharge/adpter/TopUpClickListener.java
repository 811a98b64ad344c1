/*
 * Handles the top-up button of one wallet card. It checks the network and drops rapid repeat
 * clicks, then either opens top-up for this wallet or shows the adapter's no-wallet dialog.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class TopUpClickListener implements View.OnClickListener {
    public final WalletViewPageAdapter adapter;
    public final UserWalletResultItemBean bean;

    public TopUpClickListener(WalletViewPageAdapter adapter, UserWalletResultItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The network check runs before FastClickGuard, so an offline tap shows the toast even
        // when it would count as a fast click.
        if(!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            Toast.makeText(WalletViewPageAdapter.getContext(adapter), R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // A lone empty wallet shows the dialog only when the user has no coupon; with a coupon,
        // the click does nothing. Every other wallet opens top-up.
        if (WalletViewPageAdapter.getItems(adapter).size() == 1 && bean.getEmptyWallet()) {
            if(!UserInfoManager.getInstance().isHasCoupon()){
                WalletViewPageAdapter.showNoWalletDialog(adapter);
                return;
            }
        } else {
            WalletViewPageAdapter.openTopUp(adapter, bean);
        }
    }
}
