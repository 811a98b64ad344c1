/*
 * Cancel button of the charge-record dialog. It closes the dialog held on ScanShortcutManager,
 * which stays there for reuse on the next call.
 */
package com.syvotia.evcharge.shortcut;

import android.view.View;

/**
 * 充电弹窗取消：关闭 manager.chargeDialog
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final ScanShortcutManager manager;

    public DismissDialogClickListener(ScanShortcutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.chargeDialog.dismiss();
    }
}
