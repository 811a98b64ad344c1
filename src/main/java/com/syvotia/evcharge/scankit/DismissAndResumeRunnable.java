/*
 * Runs on the UI thread after a successful cabinet stop. It dismisses the charging dialog if one
 * exists, then always reopens the stop-cabinet dialog.
 */
package com.syvotia.evcharge.scankit;

/**
 * 停止成功：关闭弹窗并调用 openStopCabinetDialogFor（Runnable）
 */
public class DismissAndResumeRunnable implements Runnable {
    public final CabinetStopCallback outer;

    public DismissAndResumeRunnable(CabinetStopCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.chargingDialog != null) {
            outer.activity.chargingDialog.dismiss();
        }
        outer.activity.openStopCabinetDialog();
    }
}
