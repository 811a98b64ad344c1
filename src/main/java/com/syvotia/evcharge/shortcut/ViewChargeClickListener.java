/*
 * View button of the charge-record dialog, shown for three or more records. It opens the charge
 * state list, then dismisses the dialog.
 */
package com.syvotia.evcharge.shortcut;

import android.view.View;

/**
 * 充电弹窗查看按钮：交由 manager.openChargeStateList() 处理后关闭弹窗
 */
public class ViewChargeClickListener implements View.OnClickListener {
    public final ScanShortcutManager manager;

    public ViewChargeClickListener(ScanShortcutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.openChargeStateList();
        manager.chargeDialog.dismiss();
    }
}
