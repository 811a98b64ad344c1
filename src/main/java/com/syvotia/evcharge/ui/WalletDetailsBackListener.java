/*
 * Closes the wallet details screen, since every click calls finish on the WalletDetailsActivity
 * given at construction.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * 钱包数据专用的监听
 */

public class WalletDetailsBackListener implements View.OnClickListener {

    public final WalletDetailsActivity activity;

    public WalletDetailsBackListener(WalletDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
