/*
 * Cancel-button handler for the adapter's no-wallet dialog. It dismisses the dialog the adapter
 * holds, which exists once showNoWalletDialog has run.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

public class WalletDialogDismissListener implements View.OnClickListener {
    public final WalletViewPageAdapter adapter;

    public WalletDialogDismissListener(WalletViewPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        WalletViewPageAdapter.getDialog(adapter).dismiss();
    }
}
