/*
 * Runs after a failed cabinet stop. The scan restart, 1000 ms later, is scheduled only when a
 * charging dialog exists, so with no dialog nothing happens.
 */
package com.syvotia.evcharge.scankit;

/**
 * 停止充电失败，关闭弹窗，delay 1s 恢复扫码（Runnable）
 */
public class DismissAndRetryRunnable implements Runnable {
    public final CabinetStopCallback outer;

    public DismissAndRetryRunnable(CabinetStopCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.chargingDialog != null) {
            outer.activity.chargingDialog.dismiss();
            outer.activity.scheduleScanRestart(1000L);
        }
    }
}
