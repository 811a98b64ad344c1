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
        if (CaptureNewActivity.getChargingDialog(outer.activity) != null) {
            CaptureNewActivity.getChargingDialog(outer.activity).dismiss();
        }
        CaptureNewActivity.openStopCabinetDialogFor(outer.activity);
    }
}
