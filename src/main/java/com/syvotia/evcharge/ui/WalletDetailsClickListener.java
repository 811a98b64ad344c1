/*
 * Click handler that makes the WalletDetailsActivity it was given reload, by calling
 * WalletDetailsActivity.reload.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class WalletDetailsClickListener implements View.OnClickListener {
    public final WalletDetailsActivity activity;

    public WalletDetailsClickListener(WalletDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WalletDetailsActivity.reload(this.activity);
    }
}
